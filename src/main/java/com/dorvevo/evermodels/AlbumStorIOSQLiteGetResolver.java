/*
 * Rebuilds an Album from a cursor row of the albums table, looking each column up by name. The
 * local row key _id goes to localId, while albumId is read from its own column. Column names mix
 * snake_case and camelCase, so each must match the table exactly. memorablesCount alone is read
 * with getInt; every other numeric field, the timestamps included, is read with getLong.
 */
package com.dorvevo.evermodels;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumStorIOSQLiteGetResolver extends DefaultGetResolver<Album> {

    @NonNull
    @Override
    public Album mapFromCursor(@NonNull Cursor cursor) {
        Album object = new Album();

        object.memorablesCount = cursor.getInt(cursor.getColumnIndex("memorables_count"));
        object.updatedAt = cursor.getLong(cursor.getColumnIndex("updated_at"));
        object.endedAt = cursor.getLong(cursor.getColumnIndex("endedAt"));
        object.coverPhotoId = cursor.getLong(cursor.getColumnIndex("cover_photo_id"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        object.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        object.startedAt = cursor.getLong(cursor.getColumnIndex("startedAt"));
        object.createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));
        object.localId = cursor.getLong(cursor.getColumnIndex("_id"));
        object.type = cursor.getString(cursor.getColumnIndex("type"));
        object.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        object.status = cursor.getString(cursor.getColumnIndex("status"));
        return object;
    }
}
