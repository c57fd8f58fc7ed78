/*
 * Tells StorIO to delete a StoryRelationship row from storyrelationships by matching _id to its
 * rowId, which must come from a stored row.
 */
package com.dorvevo.model;

public class StoryRelationshipDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<StoryRelationship> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(StoryRelationship relationship) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder().table("storyrelationships")
                .where("_id = ?")
                .whereArgs(new Long[]{relationship.rowId}).build();
    }
}
