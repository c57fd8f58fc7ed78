package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.MemorableStorIOSQLitePutResolver;

/**
 * Extends the generated *StorIOSQLitePutResolver class to allow us to
 * perform putResolver logic based on the modifiedAt column
 */
public class MemorableAuditablePutResolver extends MemorableStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(Memorable memorable) {

        // Drops the model's _id so a put never writes the row id. modifiedAt is stamped with the
        // current epoch milliseconds on every insert and update.
        final ContentValues contentValues = super.mapToContentValues(memorable);

        // REMOVE ID FIELD
        contentValues.remove("_id");

        // Add the dateTime at which the modifiedAt field was updated
        contentValues.put("modifiedAt", System.currentTimeMillis());

        return contentValues;
    }
}
