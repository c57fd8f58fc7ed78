package com.dorvevo.model;

import android.content.ContentValues;

public class FavoritePutResolver extends com.pushtorefresh.storio.d.b.e.a_2 {
    @Override
    public com.pushtorefresh.storio.d.c.b_2 c( Object object ) {
        // Any argument that is not a Favorite throws ClassCastException here.
        return toTableQuery( (Favorite) object );
    }

    public com.pushtorefresh.storio.d.c.b_2 toTableQuery(Favorite favorite)
    {
        return com.pushtorefresh.storio.d.c.b_2.d()
                .a( "favorites" )
                .a();
    }

    @Override
    public com.pushtorefresh.storio.d.c.e b( Object object ) {
        return toWhereQuery( (Favorite) object );
    }

    /**
     * Rows are matched on favorite_id, so the favorite's id must be set before this is used.
     */
    public com.pushtorefresh.storio.d.c.e toWhereQuery(Favorite favorite)
    {
        return com.pushtorefresh.storio.d.c.e.e()
                .a( "favorites" )
                .a( "favorite_id = ?" )
                .a(favorite.id)
                .a();
    }

    @Override
    public ContentValues a( Object object ) {
        return toContentValues( (Favorite) object );
    }

    public ContentValues toContentValues(Favorite favorite)
    {
        // Capacity 4 matches the four columns put below. favorite_id is written too, so the stored
        // row keeps the key that toWhereQuery matches on.
        final ContentValues contentValues = new ContentValues( 4 );
        contentValues.put( "favorite_id", favorite.id );
        contentValues.put( "user_id", favorite.userId );
        contentValues.put( "favoriteable_id", favorite.favoriteableId);
        contentValues.put( "favoriteable_type", favorite.favoriteableType );
        return contentValues;
    }
}
