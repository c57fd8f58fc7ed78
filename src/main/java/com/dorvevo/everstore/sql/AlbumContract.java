/*
 * Holds the albums table schema and two raw join queries over it. DatabaseHelper runs TABLE_CREATE
 * and both index statements when it creates a database, and DELETE_TABLE drops the table. The _id
 * and modifiedAt columns come from BaseAuditableEntry, and the rest are named here.
 */
package com.dorvevo.everstore.sql;

public class AlbumContract {
    /**
     * Ends with "= " so the caller must append an album id; the WHERE on albumcontributor drops
     * users with no matching row, so the LEFT JOIN returns only that album's contributors.
     */
    public static final String ALBUM_CONTRIBUTORS_QUERY = "SELECT users.* FROM users LEFT JOIN albumcontributor ON albumcontributor.userId = users.userId WHERE albumcontributor.albumId = ";

    /**
     * Same shape as the contributors query: append an album id to get the memorables linked to
     * that album through albummemorable.
     */
    public static final String RELATED_MEMORABLES_QUERY = "SELECT memorables.* FROM memorables LEFT JOIN albummemorable ON albummemorable.memorableId = memorables.memorableId WHERE albummemorable.albumId = ";

    private AlbumContract() {};

    public static abstract class AlbumEntry implements BaseAuditableEntry {
        public static final String TABLE_NAME = "albums";
        public static final String COLUMN_STARTED_AT = "startedAt";
        public static final String COLUMN_USER_ID = "userId";
        public static final String COLUNM_ENDED_AT = "endedAt";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_MEMORABLES_COUNT = "memorables_count";
        public static final String COLUMN_CREATED_AT = "created_at";
        public static final String COLUMN_UPDATED_AT = "updated_at";
        public static final String COLUMN_ALBUM_ID = "albumId";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_COVER_PHOTO_ID = "cover_photo_id";

        /**
         * Arguments fill the %s slots in order, so the 13 names after TABLE_NAME must line up with
         * the type list; modifiedAt takes the INTEGER slot and albumId the unique slot, so
         * inserting an album whose albumId already exists replaces the old row.
         */
        public static final String TABLE_CREATE =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s INTEGER , %s TEXT UNIQUE ON CONFLICT REPLACE, %s TEXT , %s TEXT)",
                        TABLE_NAME,
                        _ID,
                        COLUMN_STARTED_AT,
                        COLUMN_USER_ID,
                        COLUNM_ENDED_AT,
                        COLUMN_STATUS,
                        COLUMN_TYPE,
                        COLUMN_MEMORABLES_COUNT,
                        COLUMN_CREATED_AT,
                        COLUMN_UPDATED_AT,
                        COLUMN_MODIFIED_AT,
                        COLUMN_ALBUM_ID,
                        COLUMN_NAME,
                        COLUMN_COVER_PHOTO_ID);

        public static final String DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

        public static final String ALBUM_ID_INDEX = "albumIdIndex";
        public static final String ALBUM_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)", ALBUM_ID_INDEX, TABLE_NAME, COLUMN_ALBUM_ID);

        public static final String COVER_ID_INDEX = "coverIdIndex";
        public static final String COVER_ID_INDEX_CREATE =
                String.format("CREATE INDEX %s ON %s (%s)", COVER_ID_INDEX, TABLE_NAME, COLUMN_COVER_PHOTO_ID);
    }
}
