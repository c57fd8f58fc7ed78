package com.dorvevo.everstore.shared_prefs

import android.provider.BaseColumns

/**
 * The contract for the shared preferences
 */
class SharedPrefsContract {

    /**
     * The table, index and column names; the id column comes from [BaseColumns].
     */
    companion object Columns : BaseColumns {
        val tableName = "shared_prefs"
        val keyIndexName = "keyIndex"
        val keyColumn = "key"
        val valueColumn = "value"

        /**
         * ON CONFLICT REPLACE keeps one row per key: a repeated key deletes the old row and
         * inserts a new one with a new _id.
         */
        val createTableSql = String.format(
            "CREATE TABLE %s (" +
                    "%s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%s TEXT UNIQUE ON CONFLICT REPLACE, " +
                    "%s TEXT" +
                    ")",
            tableName, BaseColumns._ID,
            keyColumn,
            valueColumn)

        /**
         * A separate index on the key column, alongside the one implied by UNIQUE.
         */
        val createIndexSql = String.format("CREATE INDEX %s ON %s (%s)",
            keyIndexName, tableName, keyColumn)
    }
}
