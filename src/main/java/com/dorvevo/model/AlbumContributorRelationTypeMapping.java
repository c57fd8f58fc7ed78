/*
 * Turns an AlbumContributorRelation into column values and queries for the albumcontributor table.
 * The insert and update queries name the same table, and the update finds its row by the _id kept
 * from reading.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AlbumContributorRelationTypeMapping extends DefaultPutResolver<AlbumContributorRelation> {
    @Override
    public ContentValues mapToContentValues(AlbumContributorRelation object) {
        ContentValues contentValues = new ContentValues(3);
        // The row id is written when set, so it must be kept from the object that was read.
        if (object.id != 0) {
            contentValues.put("_id", object.id);
        }
        contentValues.put("albumId", object.albumId);
        contentValues.put("userId", object.userId);
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(AlbumContributorRelation object) {
        return InsertQuery.builder()
                .table("albumcontributor")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(AlbumContributorRelation object) {
        return UpdateQuery.builder()
                .table("albumcontributor")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
