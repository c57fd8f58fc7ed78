/*
 * Turns a StorIO cursor row from storyrelationships into a StoryRelationship, reading each column
 * by name, including the _id that later updates and deletes match on.
 */
package com.dorvevo.model;

import android.database.Cursor;

public class StoryRelationshipGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver {


    public StoryRelationship mapFromCursor(Cursor cursor){
        StoryRelationship relationship = new StoryRelationship();
        relationship.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
        relationship.storyId = cursor.getString(cursor.getColumnIndex("storyId"));
        relationship.albumId = cursor.getLong(cursor.getColumnIndex("albumId"));
        relationship.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));
        // The column is video_memorableId, the same name the put resolver writes.
        relationship.videoMemorableId = cursor.getLong(cursor.getColumnIndex("video_memorableId"));
        return relationship;
    }
}
