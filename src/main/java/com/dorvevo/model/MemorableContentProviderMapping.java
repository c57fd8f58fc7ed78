/*
 * StorIO content-resolver put resolver that writes a Memorable to the memorables content URI.
 * StorIO calls the mapTo methods with an untyped object, and each casts it to Memorable and
 * delegates. Inserts go to the bare URI and updates match the row by _id; both take their column
 * values from toContentValues. It uses the same column names that MemorableCursorMapper reads.
 */
package com.dorvevo.model;

import android.content.ContentValues;

import com.pushtorefresh.storio.contentresolver.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.contentresolver.queries.InsertQuery;
import com.pushtorefresh.storio.contentresolver.queries.UpdateQuery;

public class MemorableContentProviderMapping extends DefaultPutResolver {

    /**
     * Throws ClassCastException for any argument that is not a Memorable.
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

    /**
     * The insert targets the collection URI without an id; the row gets its id from the _id value
     * in the content values.
     */
    public InsertQuery buildQueryAll(Memorable object) {
        return InsertQuery.builder()
                .uri("content://com.ever.everalbumapp.provider/memorables")
                .build();
    }

    /**
     * Updates only rows whose _id equals the memorable's id, which is bound as the single where
     * argument.
     */
    public UpdateQuery buildQueryById(Memorable object) {
        return UpdateQuery.builder()
                .uri("content://com.ever.everalbumapp.provider/memorables")
                .where("_id = ?")
                .whereArgs(new Long[]{object.id})
                .build();
    }


    public ContentValues toContentValues(Memorable memorable) {
        // The capacity of 27 matches the number of columns put below.
        final ContentValues contentValues = new ContentValues(27);
        contentValues.put("_id", memorable.id);
        contentValues.put("modifiedAt", memorable.modifiedAt);
        // Column createdAt stores capturedAt. Several columns are named differently from their
        // fields: localUrl, editedUrl, hasEdit and quickHash.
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
