/*
 * Turns an Album into the thirteen column values and the insert and update queries for the albums
 * table. Its keys must stay in step with the columns AlbumGetResolver reads, and the update finds
 * the row by the local rowId, not by albumId.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AlbumTypeMapping extends DefaultPutResolver<Album> {
    @Override
    public ContentValues mapToContentValues(Album object) {
        // The capacity of 13 matches the number of keys put below.
        ContentValues contentValues = new ContentValues(13);
        // Unlike the relation mappings, _id is always written, including when rowId is still 0.
        contentValues.put("_id", object.rowId);
        contentValues.put("albumId", object.albumId);
        contentValues.put("name", object.name);
        contentValues.put("userId", object.userId);
        contentValues.put("endedAt", object.endedAt);
        contentValues.put("status", object.status);
        contentValues.put("type", object.type);
        contentValues.put("startedAt", object.startedAt);
        contentValues.put("created_at", object.createdAt);
        contentValues.put("updated_at", object.updatedAt);
        contentValues.put("cover_photo_id", object.coverPhotoId);
        contentValues.put("memorables_count", object.memorablesCount);
        contentValues.put("access_count", object.accessCount);
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(Album object) {
        return InsertQuery.builder()
                .table("albums")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Album object) {
        return UpdateQuery.builder()
                .table("albums")
                .where("_id = ?")
                .whereArgs(object.rowId)
                .build();
    }
}
