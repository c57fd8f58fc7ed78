/*
 * Deletes an AlbumMemorableRelation by its local _id only. Two relations with equal albumId and
 * memorableId but different _id values therefore delete different rows.
 */
package com.dorvevo.evermodels;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class AlbumMemorableRelationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AlbumMemorableRelation> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull AlbumMemorableRelation object) {
        return DeleteQuery.builder()
                .table("albummemorable")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
