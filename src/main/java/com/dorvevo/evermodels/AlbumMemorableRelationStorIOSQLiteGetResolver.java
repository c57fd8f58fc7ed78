/*
 * Rebuilds an AlbumMemorableRelation from a cursor row, looking each column up by name so the
 * query's column order does not matter. The _id column fills the package-private id.
 */
package com.dorvevo.evermodels;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumMemorableRelationStorIOSQLiteGetResolver extends DefaultGetResolver<AlbumMemorableRelation> {

    @NonNull
    @Override
    public AlbumMemorableRelation mapFromCursor(@NonNull Cursor cursor) {
        AlbumMemorableRelation object = new AlbumMemorableRelation();

        object.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        object.id = cursor.getLong(cursor.getColumnIndex("_id"));
        object.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));

        return object;
    }
}
