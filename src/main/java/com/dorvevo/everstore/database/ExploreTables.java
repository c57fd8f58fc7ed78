/*
 * Describes the explore table, whose rows hold a url, a hash, an integer column named dirty and a
 * text blob. The Java names MD5 and MODIFIED_AT store the columns "hash" and "dirty", so queries
 * must use the constants. url has no UNIQUE rule, so several rows may share one, and URL_INDEX_SQL
 * indexes it for lookups.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public class ExploreTables {
    public static abstract class ExploreTable implements BaseColumns {
        public static final String TABLE_NAME = "explore";

        public static final String URL = "url";
        public static final String MD5 = "hash";
        public static final String MODIFIED_AT = "dirty";
        public static final String BLOB = "blob";

        public static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT)",
                TABLE_NAME,
                BaseColumns._ID,
                URL,
                MD5,
                MODIFIED_AT,
                BLOB);
        public static final String URL_INDEX_SQL = String.format("CREATE INDEX %s ON %s (%s)",
                URL + "Index",
                TABLE_NAME,
                URL);
    }
}
