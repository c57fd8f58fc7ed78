package com.dorvevo.c.memorables;

import android.content.ContentValues;

import com.pushtorefresh.storio.d.c.e;

/**
 * Column names must match MemorableCursorMapper: capturedAt goes to "createdAt", the quick hash to
 * "quickHash", hidden to "isHidden". user and assets are not stored.
 */
public class MemorablePutResolver extends com.pushtorefresh.storio.d.b.e.a_2 {

    // Untyped overrides delegate to the typed builders below.
    @Override
    public ContentValues a(Object o) {
        return toContentValues((Memorable) o);
    }

    @Override
    public e b(Object o) {
        return buildDeleteQuery((Memorable) o);
    }

    @Override
    public com.pushtorefresh.storio.d.c.b_2 c(Object o) {
        return buildDeleteAllQuery((Memorable) o);
    }

    /**
     * Matches a single row by memorableId, the same key MemorableDeleteResolver uses.
     */
    public e buildDeleteQuery(Memorable object) {
        return e.e()
                .a("memorables")
                .a("memorableId = ?")
                .a(new Long[]{object.memorableId})
                .a();
    }

    /**
     * The argument is unused; only the table name is given.
     */
    public com.pushtorefresh.storio.d.c.b_2 buildDeleteAllQuery(Memorable object) {
        return com.pushtorefresh.storio.d.c.b_2.d().a("memorables").a();
    }

    public ContentValues toContentValues(Memorable object) {
        // Initial capacity 10 matches the ten columns put below.
        final ContentValues contentValues = new ContentValues(10);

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
