/*
 * Turns a VideoMemorable into five column values and the insert and update queries for the
 * videomemorables table, keyed by the local id stored in _id.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class VideoMemorableTypeMapping extends DefaultPutResolver<VideoMemorable> {
    @Override
    public ContentValues mapToContentValues(VideoMemorable object) {
        ContentValues contentValues = new ContentValues(5);
        // _id is always written from localId, even when it is 0, unlike the relation mappings,
        // which leave it out.
        contentValues.put("_id", object.localId);
        contentValues.put("url", object.url);
        // This table's column is named cover_photo, not cover_photo_id as in the albums table.
        contentValues.put("cover_photo", object.coverPhotoId);
        contentValues.put("body_label", object.bodyLabel);
        contentValues.put("action_label", object.actionLabel);
        return contentValues;
    }

    @Override
    public InsertQuery mapToInsertQuery(VideoMemorable object) {
        return InsertQuery.builder()
                .table("videomemorables")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(VideoMemorable object) {
        return UpdateQuery.builder()
                .table("videomemorables")
                .where("_id = ?")
                .whereArgs(object.localId)
                .build();
    }
}
