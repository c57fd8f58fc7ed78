/*
 * Builds the delete query for a StoryRelationship by matching storyId together with albumId or
 * memorableId, whichever is positive, and otherwise hands off to the generated resolver's query.
 */
package com.dorvevo.everstore.resolvers;

import android.support.annotation.NonNull;

import com.dorvevo.evermodels.StoryRelationship;
import com.dorvevo.evermodels.StoryRelationshipStorIOSQLiteDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Custom deleteResolver for StoryRelationships that enables deleting based on storyId
 * and either albumId/memorableId
 */
public class StoryRelationshipDeleteResolver extends StoryRelationshipStorIOSQLiteDeleteResolver {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull StoryRelationship object) {

        // albumId is checked first, so an object with both ids positive deletes only the row
        // matching storyId and albumId.
        if (object.albumId > 0) {
            return DeleteQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND albumId = ? ")
                    .whereArgs(object.storyId, object.albumId)
                    .build();
        } else if (object.memorableId > 0) {
            return DeleteQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND memorableId = ?")
                    .whereArgs(object.storyId, object.memorableId)
                    .build();
        }

        // Reached when neither id is positive, for example albumId 0 and memorableId 0.
        return super.mapToDeleteQuery(object);
    }
}
