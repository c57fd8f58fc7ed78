/*
 * Defines the users table and an index on its userId column.
 */
package com.dorvevo.everstore.database;

/**
 * This contract defines the SQL for the users table.
 */

public class UsersContract {

    public static abstract class UsersTable implements BaseTableColumns {
        /**
         * userId is UNIQUE ON CONFLICT REPLACE, so writing a user with an existing userId replaces
         * the whole row, including its _id.
         */
        public static final String CREATE_TABLE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT UNIQUE ON CONFLICT REPLACE, %s TEXT ,%s TEXT ,%s TEXT,%s INTEGER)",
                "users", "_id", "userId", "firstName", "lastName", "email", "modifiedAt");

        public static final String CREATE_INDEX = String.format("CREATE INDEX %s ON %s (%s)",
                "user_id_idx", "users", "userId");
    }
}
