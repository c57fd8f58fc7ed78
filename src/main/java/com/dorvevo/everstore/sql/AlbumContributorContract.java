/*
 * Defines the albumcontributor table linking users to albums; DatabaseHelper creates it on a new
 * database or on an upgrade from below version 5.
 */
package com.dorvevo.everstore.sql;

public class AlbumContributorContract {

    private AlbumContributorContract() {}

    public static abstract class AlbumContributorEntry implements BaseAuditableEntry {
        public static final String TABLE_NAME = "albumcontributor";
        public static final String COLUMN_USER_ID = "userId";
        public static final String COLUMN_ALBUM_ID = "albumId";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_CONTRIBUTIONS = "contributions";

        /**
         * The UNIQUE (albumId, userId) ON CONFLICT REPLACE clause keeps one row per album and
         * user, so a second put for the same pair deletes the first row and inserts the new one.
         */
        public static final String TABLE_CREATE =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT ,%s TEXT , %s TEXT ,%s INTEGER ," +
                                "UNIQUE (%s, %s) ON CONFLICT REPLACE);",
                        TABLE_NAME,
                        _ID,
                        COLUMN_ALBUM_ID,
                        COLUMN_USER_ID,
                        COLUMN_STATE,
                        COLUMN_CONTRIBUTIONS,
                        COLUMN_MODIFIED_AT,
                        COLUMN_ALBUM_ID,
                        COLUMN_USER_ID);
    }
}
