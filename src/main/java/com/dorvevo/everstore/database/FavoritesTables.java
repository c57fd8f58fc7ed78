package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class FavoritesTables {
    /**
     * The user's favorites, as FavoritePutResolver writes them and FavoriteGetResolver reads
     * them. favorite_id is the server id: putting an existing one replaces its row.
     */
    public static abstract class FavoritesTable implements BaseTableColumns {
        public static final String TABLE_NAME = "favorites";

        public static final String FAVORITE_ID = "favorite_id";
        public static final String USER_ID = "user_id";
        public static final String FAVORITEABLE_ID = "favoriteable_id";
        public static final String FAVORITEABLE_TYPE = "favoriteable_type";

        public static final String CREATE_TABLE_SQL =
                String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s INTEGER UNIQUE ON CONFLICT REPLACE, " +
                                "%s INTEGER , %s INTEGER , %s TEXT)",
                        TABLE_NAME,
                        BaseColumns._ID,
                        FAVORITE_ID,
                        USER_ID,
                        FAVORITEABLE_ID,
                        FAVORITEABLE_TYPE);
    }
}
