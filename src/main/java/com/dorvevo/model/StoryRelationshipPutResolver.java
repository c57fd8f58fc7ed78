/*
 * Maps StoryRelationship objects to StorIO put operations on storyrelationships, using values from
 * toContentValues, an update query keyed on _id and a plain insert query.
 */
package com.dorvevo.model;

import android.content.ContentValues;

public class StoryRelationshipPutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver {
    /**
     * The resolver type is raw, so the overrides take Object and cast; passing anything but a
     * StoryRelationship throws ClassCastException.
     */
    @Override
    public ContentValues mapToContentValues(Object relationship) {
        return toContentValues((StoryRelationship) relationship);
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(Object relationship) {
        return buildQueryForId((StoryRelationship) relationship);
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(Object relationship) {
        return buildInsertQuery((StoryRelationship) relationship);
    }

    /**
     * Names only the table; the inserted column values come from toContentValues.
     */
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery buildInsertQuery(StoryRelationship relationship) {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder().table("storyrelationships").build();
    }

    /**
     * StorIO's default put uses this _id filter to look for an existing row and falls back to the
     * insert query when none matches.
     */
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery buildQueryForId(StoryRelationship relationship){
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("storyrelationships")
                .where("_id = ?")
                .whereArgs(new Long[]{relationship.rowId})
                .build();
    }

    public ContentValues toContentValues(StoryRelationship relationship){
        ContentValues contentValues = new ContentValues(5);
        // A rowId of 0 leaves _id out, so a new relationship is inserted without an explicit key.
        if (relationship.rowId != 0) {
            contentValues.put("_id", relationship.rowId);
        }
        contentValues.put("storyId", relationship.storyId);
        contentValues.put("albumId", relationship.albumId);
        contentValues.put("memorableId", relationship.memorableId);
        contentValues.put("video_memorableId", relationship.videoMemorableId);
        return contentValues;
    }
}
