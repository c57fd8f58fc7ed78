/*
 * Rebuilds a Favorite from one favorites cursor row; mapFromCursor is StorIO's hook and calls
 * readFavorite. favorite_id fills the id that the put and delete resolvers key on.
 */
package com.dorvevo.model;

import android.database.Cursor;

public class FavoriteGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver
{
    @Override
    public Object mapFromCursor( Cursor cursor ) {
        return readFavorite( cursor );
    }

    public Favorite readFavorite(Cursor cursor)
    {
        final Favorite favorite = new Favorite();
        favorite.id = cursor.getLong(cursor.getColumnIndex("favorite_id"));
        favorite.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        favorite.favoriteableId = cursor.getLong(cursor.getColumnIndex("favoriteable_id"));
        favorite.favoriteableType = cursor.getString( cursor.getColumnIndex( "favoriteable_type" ) );
        return favorite;
    }
}
