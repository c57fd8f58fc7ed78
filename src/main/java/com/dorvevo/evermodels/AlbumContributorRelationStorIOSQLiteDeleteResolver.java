/*
 * Deletes an AlbumContributorRelation by its local _id only. albumId and userId play no part, so
 * the row removed is the one whose _id equals object.id.
 */
package com.dorvevo.evermodels;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class AlbumContributorRelationStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<AlbumContributorRelation> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull AlbumContributorRelation object) {
        return DeleteQuery.builder()
                .table("albumcontributor")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
