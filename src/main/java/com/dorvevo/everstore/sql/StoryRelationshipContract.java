/*
 * Holds the table name, column names and SQL text for the table that links a story to album and
 * memorable ids, plus an index on the story id.
 */
package com.dorvevo.everstore.sql;

/**
 *
 * Defines schema of the story relationships table
 *
 */
public class StoryRelationshipContract {
    private StoryRelationshipContract() {}

    // Inner class that defines the table contents
    public static abstract class StoryRelationshipEntry implements BaseAuditableEntry{
        public static final String TABLE_NAME = "storyrelationships";
        public static final String COLUMN_STORY_ID = "storyId";
        public static final String COLUMN_ALBUM_ID = "albumId";
        public static final String COLUMN_MEMORABLE_ID = "memorableId";

        public static final String STORY_ID_INDEX = "storyIdIndex";

        /**
         * Only storyId is NOT NULL. albumId and memorableId may be null, and there is no unique
         * constraint, so the same link can be stored more than once.
         */
        public static final String TABLE_CREATE = String.format(
                "CREATE TABLE %s ("
                        + "%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT NOT NULL, "
                        + "%s TEXT , "
                        + "%s TEXT ,"
                        + "%s INTEGER"  // MODIFIED AT
                        + ");",
                TABLE_NAME,
                "_id",
                COLUMN_STORY_ID,
                COLUMN_ALBUM_ID,
                COLUMN_MEMORABLE_ID,
                "modifiedAt"
        );

        /**
         * Indexes storyId so a story's relationships can be found without a full table scan.
         */
        public static final String STORY_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)",
                        STORY_ID_INDEX,
                        TABLE_NAME, COLUMN_STORY_ID
                );

        /**
         * IF EXISTS makes the drop succeed even when the table does not exist.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS " + StoryRelationshipEntry.TABLE_NAME;
    }

}
