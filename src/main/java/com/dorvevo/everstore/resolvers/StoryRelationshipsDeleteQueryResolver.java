/*
 * Builds the update query that finds an existing storyrelationships row for a StoryRelationship.
 * The row is matched on storyId plus the first positive id among albumId, memorableId and
 * videoMemorableId, checked in that order. When none of them is positive, the inherited query is
 * used.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.StoryRelationship;

import java.io.Serializable;

public class StoryRelationshipsDeleteQueryResolver extends StoryRelationshipPutResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery buildQueryForId(StoryRelationship object) {
        if (object.albumId > 0) {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND albumId = ? ")
                    .whereArgs(new Serializable[]{object.storyId, object.albumId})
                    .build();
        }
        else if (object.memorableId > 0) {
            // Reached only when albumId is 0 or negative. For example, storyId s with albumId 0
            // and memorableId 7 gives "storyId = ? AND memorableId = ?" with arguments s and 7.
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND memorableId = ?")
                    .whereArgs(new Serializable[]{object.storyId, object.memorableId})
                    .build();
        }
        else if (object.videoMemorableId > 0) {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND video_memorableId = ?")
                    .whereArgs(new Serializable[]{object.storyId, object.videoMemorableId})
                    .build();
        }
        return super.buildQueryForId(object);
    }
}
