/*
 * Rebuilds an AlbumContributorRelation from a cursor row, looking each column up by name so the
 * query's column order does not matter. The _id column fills the package-private id.
 */
package com.dorvevo.evermodels;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumContributorRelationStorIOSQLiteGetResolver extends DefaultGetResolver<AlbumContributorRelation> {

    @NonNull
    @Override
    public AlbumContributorRelation mapFromCursor(@NonNull Cursor cursor) {
        AlbumContributorRelation object = new AlbumContributorRelation();

        object.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        object.id = cursor.getLong(cursor.getColumnIndex("_id"));
        object.userId = cursor.getLong(cursor.getColumnIndex("userId"));

        return object;
    }
}
