/*
 * Turns a Favorite into the parts of a StorIO put on the favorites table: an insert that names
 * only the table, an update matched on favorite_id, and four column values. The Object-typed
 * overrides cast to Favorite and delegate to typed helpers, so passing any other type throws
 * ClassCastException.
 */
package com.dorvevo.model;

import android.content.ContentValues;

public class FavoritePutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery( Object object ) {
        return toTableQuery( (Favorite) object );
    }

    public com.pushtorefresh.storio.sqlite.queries.InsertQuery toTableQuery(Favorite favorite)
    {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                .table("favorites")
                .build();
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery( Object object ) {
        return toWhereQuery( (Favorite) object );
    }

    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery toWhereQuery(Favorite favorite)
    {
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("favorites")
                .where("favorite_id = ?")
                .whereArgs(favorite.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues( Object object ) {
        return toContentValues( (Favorite) object );
    }

    public ContentValues toContentValues(Favorite favorite)
    {
        final ContentValues contentValues = new ContentValues( 4 );
        // favorite_id is written every time, so the row key is exactly the id the caller set, 0
        // included.
        contentValues.put( "favorite_id", favorite.id );
        contentValues.put( "user_id", favorite.userId );
        contentValues.put( "favoriteable_id", favorite.favoriteableId);
        contentValues.put( "favoriteable_type", favorite.favoriteableType );
        return contentValues;
    }
}
