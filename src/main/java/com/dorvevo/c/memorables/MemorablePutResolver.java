/*
 * Turns a Memorable into StorIO put operations on the memorables table: an update keyed by
 * memorableId, a plain insert, and column values for the ten stored fields.
 */
package com.dorvevo.c.memorables;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class MemorablePutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver {

    // Untyped overrides delegate to the typed builders below.
    @Override
    public ContentValues mapToContentValues(Object o) {
        // The cast means that passing any object other than a Memorable throws ClassCastException.
        return toContentValues((Memorable) o);
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Object o) {
        return buildUpdateQuery((Memorable) o);
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(Object o) {
        return buildInsertQuery((Memorable) o);
    }

    /**
     * The where clause selects rows with the same memorableId, so that id acts as the row key for
     * updates.
     */
    public UpdateQuery buildUpdateQuery(Memorable object) {
        return UpdateQuery.builder()
                .table("memorables")
                .where("memorableId = ?")
                .whereArgs(new Long[]{object.memorableId})
                .build();
    }

    public com.pushtorefresh.storio.sqlite.queries.InsertQuery buildInsertQuery(Memorable object) {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder().table("memorables").build();
    }

    public ContentValues toContentValues(Memorable object) {
        // The capacity of 10 matches the ten columns put below; user and assets are not stored.
        final ContentValues contentValues = new ContentValues(10);

        // Column names here must match the ones the cursor mapper reads, and capturedAt is stored
        // under createdAt.
        contentValues.put("createdAt", object.capturedAt);
        contentValues.put("userId", object.userId);

        contentValues.put("memorableId", object.memorableId);
        contentValues.put("memorableType", object.type);
        contentValues.put("aspectRatio", object.aspectRatio);

        contentValues.put("hasActiveAsset", object.hasActiveAsset);
        contentValues.put("hasOriginalAsset", object.hasOriginalAsset);
        contentValues.put("hasEdit", object.hasEdit);

        contentValues.put("quickHash", object.originalAssetQuickHash);
        contentValues.put("isHidden", object.hidden);

        return contentValues;
    }

}
