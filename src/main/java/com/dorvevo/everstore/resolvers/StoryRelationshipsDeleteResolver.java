package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.StoryRelationship;
import com.dorvevo.model.StoryRelationshipDeleteResolver;

import java.io.Serializable;

/**
 * Deletes a story relationship by storyId plus whichever linked id is set, not by the row's own
 * id.
 */
public class StoryRelationshipsDeleteResolver extends StoryRelationshipDeleteResolver {
    @Override
    public com.pushtorefresh.storio.d.c.a_2 buildDeleteQuery(StoryRelationship object) {
        // The checks run in a fixed order, so a relationship with several positive ids is matched
        // on albumId alone.
        if (object.albumId > 0) {
            return com.pushtorefresh.storio.d.c.a_2.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND albumId = ? ")
                    .a(new Serializable[]{object.storyId, object.albumId})
                    .a();
        }
        else if (object.memorableId > 0) {
            return com.pushtorefresh.storio.d.c.a_2.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND memorableId = ?")
                    .a(new Serializable[]{object.storyId, object.memorableId})
                    .a();
        }
        else if (object.videoMemorableId > 0) {
            return com.pushtorefresh.storio.d.c.a_2.e()
                    .a("storyrelationships")
                    .a("storyId = ? AND video_memorableId = ?")
                    .a(new Serializable[]{object.storyId, object.videoMemorableId})
                    .a();
        }
        // With no positive linked id, the superclass query is used unchanged.
        return super.buildDeleteQuery(object);
    }
}
