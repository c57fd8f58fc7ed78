/*
 * StorIO SQLite get resolver that builds a Memorable from the cursor's current row, reading each
 * column by name. It is the read side of MemorableSQLiteMapping and uses the same column names.
 * Those names include createdAt for capturedAt, and localUrl, editedUrl, hasEdit and quickHash for
 * fields named differently.
 */
package com.dorvevo.model;

import android.database.Cursor;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class MemorableCursorMapper extends DefaultGetResolver {

    /**
     * Reads only the row the cursor is positioned on and does not move the cursor. Every column
     * must be in the query's projection, since getColumnIndex returns -1 for a name it cannot
     * find.
     */
    public Memorable mapFromCursor(Cursor cursor) {
        Memorable memorable = new Memorable();
        memorable.id = cursor.getLong(cursor.getColumnIndex("_id"));
        memorable.modifiedAt = cursor.getLong(cursor.getColumnIndex("modifiedAt"));
        memorable.capturedAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
        memorable.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
        memorable.videoDuration = cursor.getLong(cursor.getColumnIndex("videoDuration"));
        memorable.contentType = cursor.getString(cursor.getColumnIndex("contentType"));
        memorable.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        memorable.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));
        memorable.memorableType = cursor.getString(cursor.getColumnIndex("memorableType"));
        memorable.bucketName = cursor.getString(cursor.getColumnIndex("bucketName"));
        // Longitude, latitude and aspect ratio are read as floats.
        memorable.longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
        memorable.latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
        memorable.aspectRatio = cursor.getFloat(cursor.getColumnIndex("aspectRatio"));
        memorable.localAssetUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
        memorable.parentFolder = cursor.getString(cursor.getColumnIndex("parentFolder"));

        memorable.editedAssetUrl = cursor.getString(cursor.getColumnIndex("editedUrl"));
        // Flag columns are read as shorts: hasActiveAsset, hasOriginalAsset, hasEdit, isHidden and
        // canUpload. The asset height and width and favoriteCount are read as shorts too.
        memorable.hasActiveAsset = cursor.getShort(cursor.getColumnIndex("hasActiveAsset"));
        memorable.hasOriginalAsset = cursor.getShort(cursor.getColumnIndex("hasOriginalAsset"));
        memorable.originalAssetFileSize = cursor.getLong(cursor.getColumnIndex("originalAssetFileSize"));
        memorable.originalAssetHeight = cursor.getShort(cursor.getColumnIndex("originalAssetHeight"));
        memorable.originalAssetWidth = cursor.getShort(cursor.getColumnIndex("originalAssetWidth"));
        memorable.hasEdits = cursor.getShort(cursor.getColumnIndex("hasEdit"));
        memorable.originalAssetQuickHash = cursor.getString(cursor.getColumnIndex("quickHash"));
        memorable.source = cursor.getString(cursor.getColumnIndex("source"));
        memorable.isHidden = cursor.getShort(cursor.getColumnIndex("isHidden"));
        memorable.favoriteCount = cursor.getShort(cursor.getColumnIndex("favoriteCount"));
        memorable.canUpload = cursor.getShort(cursor.getColumnIndex("canUpload"));

        return memorable;
    }
}
