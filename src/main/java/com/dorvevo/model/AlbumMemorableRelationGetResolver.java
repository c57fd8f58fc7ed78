/*
 * Builds an AlbumMemorableRelation from the current cursor row; the query must select the _id,
 * albumId and memorableId columns.
 */
package com.dorvevo.model;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumMemorableRelationGetResolver extends DefaultGetResolver<AlbumMemorableRelation> {
    @Override
    public AlbumMemorableRelation mapFromCursor(Cursor cursor) {
        final AlbumMemorableRelation albumMemorableRelation = new AlbumMemorableRelation();
        // Keeping the row id here lets the put mapping write _id and update this same row.
        albumMemorableRelation.id = cursor.getLong(cursor.getColumnIndex("_id"));
        albumMemorableRelation.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        albumMemorableRelation.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));
        return albumMemorableRelation;
    }
}
