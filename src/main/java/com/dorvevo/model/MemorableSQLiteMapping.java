/*
 * StorIO SQLite put resolver that writes a Memorable to the memorables table. It mirrors
 * MemorableContentProviderMapping but names a table instead of a content URI. The mapTo methods
 * cast their argument and delegate. Inserts take the row straight from toContentValues, updates
 * match on _id, and MemorableCursorMapper reads the same column names back.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class MemorableSQLiteMapping extends DefaultPutResolver {

    /**
     * Throws ClassCastException for anything other than a Memorable.
     */
    @Override
    public ContentValues mapToContentValues(Object obj) {
        return toContentValues((Memorable)obj);
    }

    @Override
    public UpdateQuery mapToUpdateQuery(Object obj) {
        return buildQueryById((Memorable)obj);
    }

    @Override
    public InsertQuery mapToInsertQuery(Object obj) {
        return buildQueryAll((Memorable)obj);
    }


    public InsertQuery buildQueryAll(Memorable object) {
        return InsertQuery.builder()
                .table("memorables")
                .build();
    }

    /**
     * Binds the memorable's id as the only argument of the _id match, so only rows with that _id
     * are updated.
     */
    public UpdateQuery buildQueryById(Memorable object) {
        return UpdateQuery.builder()
                .table("memorables")
                .where("_id = ?")
                .whereArgs(new Long[]{object.id})
                .build();
    }


    public ContentValues toContentValues(Memorable memorable) {
        // The capacity of 27 equals the number of puts that follow.
        final ContentValues contentValues = new ContentValues(27);
        // _id is written on insert too, so the table row takes the memorable's own id.
        contentValues.put("_id", memorable.id);
        contentValues.put("modifiedAt", memorable.modifiedAt);
        // createdAt stores capturedAt. Renaming this column also means changing
        // MemorableCursorMapper, which reads createdAt back into capturedAt.
        contentValues.put("createdAt", memorable.capturedAt);
        contentValues.put("updatedAt", memorable.updatedAt);
        contentValues.put("videoDuration", memorable.videoDuration);
        contentValues.put("contentType", memorable.contentType);
        contentValues.put("userId", memorable.userId);
        contentValues.put("memorableId", memorable.memorableId);
        contentValues.put("memorableType", memorable.memorableType);
        contentValues.put("bucketName", memorable.bucketName);
        contentValues.put("longitude", memorable.longitude);
        contentValues.put("latitude", memorable.latitude);
        contentValues.put("aspectRatio", memorable.aspectRatio);
        contentValues.put("localUrl", memorable.localAssetUrl);
        contentValues.put("parentFolder", memorable.parentFolder);

        contentValues.put("editedUrl", memorable.editedAssetUrl);
        contentValues.put("hasActiveAsset", memorable.hasActiveAsset);
        contentValues.put("hasOriginalAsset", memorable.hasOriginalAsset);
        contentValues.put("originalAssetFileSize", memorable.originalAssetFileSize);
        contentValues.put("originalAssetHeight", memorable.originalAssetHeight);
        contentValues.put("originalAssetWidth", memorable.originalAssetWidth);
        contentValues.put("hasEdit", memorable.hasEdits);
        contentValues.put("quickHash", memorable.originalAssetQuickHash);
        contentValues.put("source", memorable.source);
        contentValues.put("isHidden", memorable.isHidden);
        contentValues.put("favoriteCount", memorable.favoriteCount);
        contentValues.put("canUpload", memorable.canUpload);

        return contentValues;
    }

}
