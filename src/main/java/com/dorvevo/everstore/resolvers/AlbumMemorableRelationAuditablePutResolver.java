package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evermodels.AlbumMemorableRelationStorIOSQLitePutResolver;

/**
 * Extends the generated *StorIOSQLitePutResolver class to allow us to
 * perform putResolver logic based on the modifiedAt column
 */
public class AlbumMemorableRelationAuditablePutResolver extends AlbumMemorableRelationStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(AlbumMemorableRelation relation) {

        // Drops the model's _id so a put never writes the row id. modifiedAt is restamped with the
        // current epoch milliseconds for every insert and update.
        final ContentValues contentValues = super.mapToContentValues(relation);

        // REMOVE ID FIELD
        contentValues.remove("_id");

        // Add the dateTime at which the modifiedAt field was updated
        contentValues.put("modifiedAt", System.currentTimeMillis());

        return contentValues;
    }
}
