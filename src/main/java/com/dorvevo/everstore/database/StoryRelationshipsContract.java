/*
 * Defines the storyrelationships table, which links a story id to an album, a memorable or a video
 * memorable, and an index on its storyId column.
 */
package com.dorvevo.everstore.database;

/**
 * This contract defines the SQL for the story relationships table.
 */

public class StoryRelationshipsContract {

    public static abstract class StoryRelationshipsTable implements BaseTableColumns {
        /**
         * Only storyId is NOT NULL. albumId and memorableId are TEXT while video_memorableId is
         * INTEGER, and no column is unique, so the same link can be stored more than once.
         */
        public static final String CREATE_TABLE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT NOT NULL, %s TEXT , %s TEXT ,%s INTEGER ,%s INTEGER);",
                "storyrelationships", "_id", "storyId", "albumId", "memorableId", "video_memorableId", "modifiedAt");

        /**
         * Lets all relationship rows of one story be found without a full table scan.
         */
        public static final String CREATE_INDEX = String.format("CREATE INDEX %s ON %s (%s)",
                "storyIdIndex", "storyrelationships", "storyId");
    }
}
