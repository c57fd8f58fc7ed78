/*
 * Defines locally_detected_faces, one row per detected face. Each row holds the face's box (x, y,
 * width, height as REAL), its own quick_hash, the memorable_quick_hash of the memorable it belongs
 * to, and tag data. memorable_quick_hash is not unique, so one memorable can own many faces.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class LocallyDetectedFacesTables {
    public static abstract class LocallyDetectedFacesTable implements BaseTableColumns {
        public static final String TABLE_NAME = "locally_detected_faces";

        public static final String MEMORABLE_QUICK_HASH = "memorable_quick_hash";
        public static final String QUICK_HASH = "quick_hash";
        public static final String IS_TAGGED = "is_tagged";
        public static final String TAG = "tag";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String X = "x";
        public static final String Y = "y";

        /**
         * Columns follow the order of the arguments, not the order of the constant declarations,
         * so is_tagged and tag come last. quick_hash is UNIQUE ON CONFLICT IGNORE: inserting a
         * face whose hash is already stored keeps the stored row, tag included, unlike the REPLACE
         * rule in faces_in_memorables. is_tagged defaults to 0.
         */
        public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s TEXT UNIQUE ON CONFLICT IGNORE, %s REAL , %s REAL , %s REAL , %s REAL , %s INTEGER DEFAULT 0, %s TEXT)",
                TABLE_NAME,
                BaseColumns._ID,
                MEMORABLE_QUICK_HASH,
                QUICK_HASH,
                WIDTH,
                HEIGHT,
                X,
                Y,
                IS_TAGGED,
                TAG);
    }
}
