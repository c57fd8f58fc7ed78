package com.dorvevo.model;

public class StoryRelationshipDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<StoryRelationship> {
    /**
     * Deletes by rowId alone. The story and target ids are not consulted.
     */
    @Override
    public com.pushtorefresh.storio.d.c.a_2 a(StoryRelationship relationship) {
        return com.pushtorefresh.storio.d.c.a_2.e().a("storyrelationships")
                .a("_id = ?")
                .a(new Long[]{relationship.rowId}).a();
    }
}
