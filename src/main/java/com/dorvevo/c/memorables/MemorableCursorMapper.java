/*
 * Builds a Memorable from the current cursor row by looking up each column by name and writing the
 * matching package-private field.
 */
package com.dorvevo.c.memorables;

import android.database.Cursor;

public class MemorableCursorMapper extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver {


    /**
     * Column names must match those written by MemorablePutResolver: createdAt feeds capturedAt
     * and quickHash feeds originalAssetQuickHash. The user and assets fields are not read and stay
     * null. getColumnIndex returns -1 for a column the query did not select.
     */
    public Memorable mapFromCursor(Cursor cursor) {
        final Memorable memorable = new Memorable();

        memorable.capturedAt = cursor.getLong(
                cursor.getColumnIndex("createdAt"));

        memorable.userId = cursor.getLong(cursor.getColumnIndex("userId"));

        memorable.memorableId = cursor.getLong(
                cursor.getColumnIndex("memorableId"));

        memorable.type = cursor.getString(
                cursor.getColumnIndex("memorableType"));

        memorable.aspectRatio = cursor.getFloat(
                cursor.getColumnIndex("aspectRatio"));

        memorable.hasActiveAsset = cursor.getShort(
                cursor.getColumnIndex("hasActiveAsset"));

        memorable.hasOriginalAsset = cursor.getShort(
                cursor.getColumnIndex("hasOriginalAsset"));

        memorable.hasEdit = cursor.getShort(
                cursor.getColumnIndex("hasEdit"));

        memorable.originalAssetQuickHash = cursor.getString(
                cursor.getColumnIndex("quickHash"));

        memorable.hidden = cursor.getShort(
                cursor.getColumnIndex("isHidden"));

        return memorable;
    }

}
