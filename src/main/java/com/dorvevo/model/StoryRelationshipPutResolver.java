package com.dorvevo.model;

import android.content.ContentValues;

public class StoryRelationshipPutResolver extends com.pushtorefresh.storio.d.b.e.a_2 {
    @Override
    public ContentValues a(Object relationship) {
        return toContentValues((StoryRelationship) relationship);
    }

    @Override
    public com.pushtorefresh.storio.d.c.e b(Object relationship) {
        return buildQueryForId((StoryRelationship) relationship);
    }

    @Override
    public com.pushtorefresh.storio.d.c.b_2 c(Object relationship) {
        return buildInsertQuery((StoryRelationship) relationship);
    }

    public com.pushtorefresh.storio.d.c.b_2 buildInsertQuery(StoryRelationship relationship) {
        return com.pushtorefresh.storio.d.c.b_2.d().a("storyrelationships").a();
    }

    /**
     * Lookups and updates match on _id, so rowId must hold the stored row's id.
     */
    public com.pushtorefresh.storio.d.c.e buildQueryForId(StoryRelationship relationship){
        return com.pushtorefresh.storio.d.c.e.e()
                .a("storyrelationships")
                .a("_id = ?")
                .a(new Long[]{relationship.rowId})
                .a();
    }

    /**
     * Column names must match those read in StoryRelationshipGetResolver, including
     * video_memorableId. The capacity of 5 matches the five puts.
     */
    public ContentValues toContentValues(StoryRelationship relationship){
        ContentValues contentValues = new ContentValues(5);
        contentValues.put("_id", relationship.rowId);
        contentValues.put("storyId", relationship.storyId);
        contentValues.put("albumId", relationship.albumId);
        contentValues.put("memorableId", relationship.memorableId);
        contentValues.put("video_memorableId", relationship.videoMemorableId);
        return contentValues;
    }
}
