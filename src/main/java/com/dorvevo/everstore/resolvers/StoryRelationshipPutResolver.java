/*
 * Adjusts the generated story-relationship mapping so written values omit _id and carry modifiedAt
 * set to the current time in milliseconds.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.StoryRelationship;

public class StoryRelationshipPutResolver extends com.dorvevo.model.StoryRelationshipPutResolver {
    @Override
    public ContentValues toContentValues(StoryRelationship obj) {
        ContentValues contentValues = super.toContentValues(obj);
        contentValues.remove("_id");
        contentValues.put("modifiedAt", System.currentTimeMillis());
        return contentValues;
    }
}
