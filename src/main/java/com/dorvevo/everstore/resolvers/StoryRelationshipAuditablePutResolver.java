package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.StoryRelationship;
import com.dorvevo.evermodels.StoryRelationshipStorIOSQLitePutResolver;

/**
 * Extends the generated *StorIOSQLitePutResolver class to allow us to
 * perform putResolver logic based on the modifiedAt column
 */
public class StoryRelationshipAuditablePutResolver extends StoryRelationshipStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(StoryRelationship storyRelationship) {

        // Drops the model's _id so a put never writes the row id. modifiedAt is stamped with the
        // current epoch milliseconds on each insert and update.
        final ContentValues contentValues = super.mapToContentValues(storyRelationship);

        // REMOVE ID FIELD
        contentValues.remove("_id");

        // Add the dateTime at which the modifiedAt field was updated
        contentValues.put("modifiedAt", System.currentTimeMillis());

        return contentValues;
    }
}
