/*
 * Builds an AlbumContributorRelation from the current cursor row, reading the row id from _id
 * along with the albumId and userId columns, so the query must select all three.
 */
package com.dorvevo.model;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumContributorRelationGetResolver extends DefaultGetResolver<AlbumContributorRelation> {

    @Override
    public AlbumContributorRelation mapFromCursor(Cursor cursor) {
        final AlbumContributorRelation albumContributorRelation = new AlbumContributorRelation();
        albumContributorRelation.id = cursor.getLong(cursor.getColumnIndex("_id"));
        albumContributorRelation.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        // The column is userId here, though the JSON key for the same field is "id".
        albumContributorRelation.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        return albumContributorRelation;
    }
}
