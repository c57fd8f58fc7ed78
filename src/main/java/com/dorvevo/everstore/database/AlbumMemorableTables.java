/*
 * Defines the albummemorable link table as SQL strings. Each row pairs an album with a memorable
 * and records a modification time. EverstoreOpenHelper executes these constants, and nothing here
 * touches a database itself.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class AlbumMemorableTables {
    public static abstract class AlbumMemorableTable implements BaseTableColumns {
        public static final String TABLE_NAME = "albummemorable";

        public static final String ALBUM_ID = "albumId";
        public static final String MEMORABLE_ID = "memorableId";
        public static final String MODIFIED_AT = "modifiedAt";

        /**
         * Both id columns are TEXT, and the pair is UNIQUE ON CONFLICT REPLACE. Writing an
         * albumId/memorableId pair that already exists deletes the old row and inserts the new one
         * under a fresh _id, which refreshes modifiedAt.
         */
        public static final String CREATE_TABLE_SQL =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT ,%s INTEGER ," +
                                "UNIQUE (%s, %s) ON CONFLICT REPLACE);",
                                TABLE_NAME,
                                BaseColumns._ID,
                                ALBUM_ID,
                                MEMORABLE_ID,
                                MODIFIED_AT,
                                ALBUM_ID,
                                MEMORABLE_ID);

        public static final String ALBUM_ID_INDEX_SQL =
                String.format("CREATE INDEX %s ON %s (%s)",
                        ALBUM_ID + "Index",
                        TABLE_NAME,
                        ALBUM_ID);

        public static final String MEMORABLE_ID_INDEX_SQL =
                String.format("CREATE INDEX %s ON %s (%s)",
                        MEMORABLE_ID + "Index",
                        TABLE_NAME,
                        MEMORABLE_ID);
    }
}
