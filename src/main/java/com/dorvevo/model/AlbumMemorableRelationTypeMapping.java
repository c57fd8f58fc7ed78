/*
 * Turns an AlbumMemorableRelation into column values and queries for the albummemorable table, in
 * the same way as the contributor relation mapping. The update query matches on the _id read back
 * by AlbumMemorableRelationGetResolver.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AlbumMemorableRelationTypeMapping extends DefaultPutResolver<AlbumMemorableRelation>  {
    @Override
    public ContentValues mapToContentValues(AlbumMemorableRelation object) {
        ContentValues contentValues = new ContentValues(3);
        // The row id is written when set, so it must be kept from the object that was read.
        if (object.id != 0) {
            contentValues.put("_id", object.id);
        }
        contentValues.put("albumId", object.albumId);
        contentValues.put("memorableId", object.memorableId);
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(AlbumMemorableRelation object) {
        return InsertQuery.builder()
                .table("albummemorable")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AlbumMemorableRelation object) {
        return UpdateQuery.builder()
                .table("albummemorable")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
