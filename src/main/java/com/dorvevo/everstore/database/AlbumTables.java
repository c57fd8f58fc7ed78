/*
 * Holds the schema of the albums table as constants: its column names plus the CREATE TABLE and
 * CREATE INDEX statements that EverstoreOpenHelper runs. Other code reads the column names from
 * here, so renaming a constant's value also changes the SQL built from it.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class AlbumTables {
    public static abstract class AlbumsTable implements BaseTableColumns {
        public static final String TABLE_NAME = "albums";

        public static final String STARTED_AT = "startedAt";
        public static final String USER_ID = "userId";
        public static final String ENDED_AT = "endedAt";
        public static final String STATUS = "status";
        public static final String TYPE = "type";
        public static final String MEMORABLES_COUNT = "memorables_count";
        public static final String ACCESS_COUNT = "access_count";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";
        public static final String MODIFIED_AT = "modifiedAt";
        public static final String ALBUM_ID = "albumId";
        public static final String NAME = "name";
        public static final String COVER_PHOTO_ID = "cover_photo_id";

        /**
         * Types are matched to columns only by position in the argument list. Inserting or
         * reordering an argument shifts every later type and moves the UNIQUE clause. As written,
         * albumId is the UNIQUE ON CONFLICT REPLACE column, so saving an album whose albumId is
         * already stored deletes that row and inserts the new one.
         */
        public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s INTEGER , %s TEXT , %s TEXT , %s INTEGER , %s TEXT UNIQUE ON CONFLICT REPLACE, %s TEXT , %s TEXT)",
                TABLE_NAME,
                BaseColumns._ID,
                STARTED_AT,
                USER_ID,
                ENDED_AT,
                STATUS,
                TYPE,
                MEMORABLES_COUNT,
                ACCESS_COUNT,
                CREATED_AT,
                UPDATED_AT,
                MODIFIED_AT,
                ALBUM_ID,
                NAME,
                COVER_PHOTO_ID);

        public static final String ALBUM_ID_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                ALBUM_ID + "Index",
                TABLE_NAME,
                ALBUM_ID);

        /**
         * Unlike the albumId index, this index's name is fixed text, giving "CREATE INDEX
         * coverIdIndex ON albums (cover_photo_id)".
         */
        public static final String COVER_ID_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                "coverIdIndex",
                TABLE_NAME,
                COVER_PHOTO_ID);
    }
}
