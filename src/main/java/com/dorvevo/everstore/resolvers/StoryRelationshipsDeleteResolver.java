/*
 * Builds the delete query for a StoryRelationship with the same selection as
 * StoryRelationshipsDeleteQueryResolver: storyId plus the first positive id among albumId,
 * memorableId and videoMemorableId. An object with albumId 3 and memorableId 7 deletes by album
 * only, removing every row for that story and album whatever its memorable. With no positive id,
 * the parent class builds the query.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.StoryRelationship;
import com.dorvevo.model.StoryRelationshipDeleteResolver;

import java.io.Serializable;

public class StoryRelationshipsDeleteResolver extends StoryRelationshipDeleteResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(StoryRelationship object) {
        if (object.albumId > 0) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND albumId = ? ")
                    .whereArgs(new Serializable[]{object.storyId, object.albumId})
                    .build();
        }
        else if (object.memorableId > 0) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND memorableId = ?")
                    .whereArgs(new Serializable[]{object.storyId, object.memorableId})
                    .build();
        }
        else if (object.videoMemorableId > 0) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table("storyrelationships")
                    .where("storyId = ? AND video_memorableId = ?")
                    .whereArgs(new Serializable[]{object.storyId, object.videoMemorableId})
                    .build();
        }
        return super.mapToDeleteQuery(object);
    }
}
