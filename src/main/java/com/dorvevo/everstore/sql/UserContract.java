/*
 * Holds the table name, column names and SQL text to create, index and drop the users table.
 */
package com.dorvevo.everstore.sql;

/**
 *
 * Defines schema of the user table
 *
 */
public class UserContract {
    private UserContract() {}

    // Inner class that defines the table contents
    public static abstract class UserEntry implements BaseAuditableEntry {
        public static final String TABLE_NAME = "users";
        public static final String COLUMN_USER_ID = "userId";
        public static final String COLUMN_FIRST_NAME = "firstName";
        public static final String COLUMN_LAST_NAME = "lastName";
        public static final String COLUMN_EMAIL = "email";

        private static final String USER_ID_INDEX_NAME = "user_id_idx";

        /**
         * userId is UNIQUE ON CONFLICT REPLACE, so inserting an existing userId replaces the whole
         * row with a new _id. Every name and email column is nullable TEXT, and modifiedAt is an
         * INTEGER.
         */
        public static final String TABLE_CREATE = String.format(
                "CREATE TABLE %s ("
                        + "%s INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "%s TEXT UNIQUE ON CONFLICT REPLACE, "
                        + "%s TEXT ,"
                        + "%s TEXT ,"
                        + "%s TEXT,"
                        + "%s INTEGER"
                        + ")",
                TABLE_NAME,
                "_id",
                COLUMN_USER_ID,
                COLUMN_FIRST_NAME,
                COLUMN_LAST_NAME,
                COLUMN_EMAIL,
                "modifiedAt"
        );

        /**
         * Creates a named index on the userId column.
         */
        public static final String USER_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)",
                        USER_ID_INDEX_NAME,
                        TABLE_NAME,
                        COLUMN_USER_ID
                );

        /**
         * IF EXISTS makes the drop succeed even when the users table is absent.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS " + UserEntry.TABLE_NAME;

    }

}
