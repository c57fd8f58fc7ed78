/*
 * Rebuilds an Album from one row of the albums table, reading the same thirteen columns that
 * AlbumTypeMapping writes. Column names mix camelCase and snake_case, so a renamed column must be
 * changed in both files.
 */
package com.dorvevo.model;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class AlbumGetResolver extends DefaultGetResolver<Album> {

    @Override
    public Album mapFromCursor(Cursor cursor) {
        final Album album = new Album();
        // rowId comes from _id and is what the update and delete queries match on; it is separate
        // from the albumId value.
        album.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        album.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        album.name = cursor.getString(cursor.getColumnIndex("name"));
        album.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        album.endedAt = cursor.getLong(cursor.getColumnIndex("endedAt"));
        album.status = cursor.getString(cursor.getColumnIndex("status"));
        album.type = cursor.getString(cursor.getColumnIndex("type"));
        album.startedAt = cursor.getLong(cursor.getColumnIndex("startedAt"));
        album.createdAt = cursor.getLong(cursor.getColumnIndex("created_at"));
        album.updatedAt = cursor.getLong(cursor.getColumnIndex("updated_at"));
        album.coverPhotoId = cursor.getLong(cursor.getColumnIndex("cover_photo_id"));
        album.memorablesCount = cursor.getInt(cursor.getColumnIndex("memorables_count"));
        album.accessCount = cursor.getInt(cursor.getColumnIndex("access_count"));
        return album;
    }
}
