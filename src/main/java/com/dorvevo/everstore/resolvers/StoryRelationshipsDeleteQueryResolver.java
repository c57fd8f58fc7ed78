package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.StoryRelationship;

import java.io.Serializable;

/**
 * Looks up an existing relationship row by storyId and the first positive linked id, in the same
 * order as the delete resolver.
 */
public class StoryRelationshipsDeleteQueryResolver extends StoryRelationshipPutResolver {
    @Override
    public com.pushtorefresh.storio.d.c.e buildQueryForId(StoryRelationship object) {
        // albumId wins over memorableId, which wins over videoMemorableId; ids of 0 or below count
        // as unset.
        if (object.albumId > 0) {
            return com.pushtorefresh.storio.d.c.e.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND albumId = ? ")
                    .a(new Serializable[]{object.storyId, object.albumId})
                    .a();
        }
        else if (object.memorableId > 0) {
            return com.pushtorefresh.storio.d.c.e.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND memorableId = ?")
                    .a(new Serializable[]{object.storyId, object.memorableId})
                    .a();
        }
        else if (object.videoMemorableId > 0) {
            return com.pushtorefresh.storio.d.c.e.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND video_memorableId = ?")
                    .a(new Serializable[]{object.storyId, object.videoMemorableId})
                    .a();
        }
        // When no linked id is positive, lookup falls back to the superclass query.
        return super.buildQueryForId(object);
    }
}
