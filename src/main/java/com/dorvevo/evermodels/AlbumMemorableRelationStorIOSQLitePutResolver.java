/*
 * Writes AlbumMemorableRelation rows to the albummemorable table. DefaultPutResolver picks between
 * the two queries below. The insert names only the table and relies on mapToContentValues for its
 * values, and the update finds the row by _id.
 */
package com.dorvevo.evermodels;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AlbumMemorableRelationStorIOSQLitePutResolver extends DefaultPutResolver<AlbumMemorableRelation> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull AlbumMemorableRelation object) {
        return InsertQuery.builder()
                .table("albummemorable")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull AlbumMemorableRelation object) {
        // The row is found by local _id alone; albumId and memorableId are then overwritten with
        // the values from mapToContentValues.
        return UpdateQuery.builder()
                .table("albummemorable")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull AlbumMemorableRelation object) {
        // Capacity 3 matches the most columns written. _id is written only when the object's
        // id is set, so an id of 0 lets the database assign a new one.
        ContentValues contentValues = new ContentValues(3);

        contentValues.put("albumId", object.albumId);
        if (object.id != 0) {
            contentValues.put("_id", object.id);
        }
        contentValues.put("memorableId", object.memorableId);

        return contentValues;
    }
}
