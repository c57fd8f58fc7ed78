package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class VideoMemorableTables {
    /**
     * Video memorables of the stories, as VideoMemorableTypeMapping writes them and
     * VideoMemorableGetResolver reads them; a row is keyed by the object's local id (_id).
     */
    public static abstract class VideoMemorableTable implements BaseTableColumns {
        public static final String TABLE_NAME = "videomemorables";

        public static final String URL = "url";
        public static final String COVER_PHOTO = "cover_photo";
        public static final String BODY_LABEL = "body_label";
        public static final String ACTION_LABEL = "action_label";

        public static final String CREATE_TABLE_SQL =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT , %s INTEGER , %s TEXT , %s TEXT)",
                        TABLE_NAME,
                        BaseColumns._ID,
                        URL,
                        COVER_PHOTO,
                        BODY_LABEL,
                        ACTION_LABEL);
    }
}
