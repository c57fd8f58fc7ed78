/*
 * Defines faces_in_memorables, a face summary for each memorable, keyed by memorable_quick_hash,
 * with a REAL average face size and an INTEGER face count. That hash is UNIQUE ON CONFLICT
 * REPLACE, so writing a summary for a hash already present replaces the old row, leaving at most
 * one row per hash.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class FacesInMemorablesTables {
    public static abstract class FacesInMemorablesTable implements BaseTableColumns {
        public static final String TABLE_NAME = "faces_in_memorables";

        public static final String MEMORABLE_QUICK_HASH = "memorable_quick_hash";
        public static final String AVERAGE_FACE_SIZE = "avg_face_size";
        public static final String NUMBER_OF_FACES = "num_faces";

        public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT UNIQUE ON CONFLICT REPLACE, %s REAL , %s INTEGER)",
                TABLE_NAME,
                BaseColumns._ID,
                MEMORABLE_QUICK_HASH,
                AVERAGE_FACE_SIZE,
                NUMBER_OF_FACES);
    }
}
