/*
 * Holds the table name, column names and SQL text used to create, index and drop the stories
 * table. The outer class cannot be instantiated, and the constants sit on an abstract nested entry
 * type.
 */
package com.dorvevo.everstore.sql;

/**
 *
 * Defines schema of the stories table
 *
 */
public class StoryContract {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private StoryContract() {}

    // Inner class that defines the table contents
    public static abstract class StoryEntry implements BaseAuditableEntry{
        public static final String TABLE_NAME = "stories";
        public static final String COLUMN_STORY_ID = "story_id";
        public static final String COLUMN_STORY_TYPE = "story_type";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_TINT_COLOR = "tint_color";
        public static final String COLUMN_ACTIONABLE_TYPE = "actionable_type";
        public static final String COLUMN_CONTENT_TYPE = "content_type";
        public static final String COLUMN_ACTOR_ID = "actor_id";
        public static final String COLUMN_HAS_DISPLAYABLE_CONTENT = "has_displayable_content";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_IS_NUX = "is_nux";

        private static final String CREATED_AT_INDEX_NAME = "created_at_idx";

        /**
         * The arguments fill the placeholders in order, which differs from the order the constants
         * are declared in, so an edit must keep both lists aligned. story_id is UNIQUE ON CONFLICT
         * REPLACE: inserting an existing story_id deletes the old row and inserts a new one with a
         * fresh _id. created_at is stored as TEXT.
         */
        public static final String TABLE_CREATE = String.format(
                "CREATE TABLE %s ("
                        + "%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT UNIQUE ON CONFLICT REPLACE, "
                        + "%s INTEGER , "
                        + "%s TEXT ,"
                        + "%s TEXT , "
                        + "%s TEXT , "
                        + "%s TEXT , "
                        + "%s TEXT , "
                        + "%s TEXT , "
                        + "%s INTEGER, "
                        + "%s INTEGER, "
                        + "%s TEXT "
                        + ")",
                TABLE_NAME,
                "_id",
                COLUMN_STORY_ID,
                "modifiedAt",
                COLUMN_CREATED_AT,
                COLUMN_STORY_TYPE,
                COLUMN_TITLE,
                COLUMN_TINT_COLOR,
                COLUMN_ACTIONABLE_TYPE,
                COLUMN_CONTENT_TYPE,
                COLUMN_HAS_DISPLAYABLE_CONTENT,
                COLUMN_IS_NUX,
                COLUMN_ACTOR_ID
        );

        /**
         * Indexes created_at so queries that filter or sort by it need not scan the table.
         */
        public static final String CREATED_AT_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)",
                    CREATED_AT_INDEX_NAME,
                    TABLE_NAME,
                    COLUMN_CREATED_AT
                );

        /**
         * IF EXISTS makes the drop succeed even when the table is absent.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS " + StoryEntry.TABLE_NAME;
    }

}
