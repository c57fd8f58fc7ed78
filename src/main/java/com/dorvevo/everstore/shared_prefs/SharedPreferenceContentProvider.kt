/*
 * Serves a single key/value table through a ContentProvider, taking the key from a URI query
 * parameter rather than from a path segment. insert writes a row and notifies observers of the
 * key-specific URI. update forwards to insert and relies on the table's UNIQUE ON CONFLICT REPLACE
 * key to overwrite an existing row. query and delete filter on the key when the parameter is
 * present and cover the whole table when it is absent. The synchronized methods and call share the
 * instance monitor, so the logout path, which swaps the helper, does not interleave with them.
 */
package com.dorvevo.everstore.shared_prefs

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.dorvevo.everstore.StoreUris
import com.dorvevo.everstore.database.EverstoreOpenHelper

/**
 * A [ContentProvider] that stores values in a local SQLite database as text.
 * Values will be serialized to Strings, so they will always be returned as a String.
 */
class SharedPreferenceContentProvider : ContentProvider() {
    /**
     * Replaced in call on logout, so later reads and writes go to the new helper.
     */
    private lateinit var databaseHelper: EverstoreOpenHelper

    override fun onCreate(): Boolean {
        databaseHelper = EverstoreOpenHelper(context!!)
        return false
    }

    @Synchronized override fun insert(uri: Uri, values: ContentValues?): Uri {
        val rowId = databaseHelper.writableDatabase.insert(
            SharedPrefsContract.Columns.tableName,
            null,
            values
        )

        // The cast and the !! throw if values is null or its key is not a String. By then the
        // insert has already run.
        val key = values!![SharedPrefsContract.Columns.keyColumn] as String
        // The notified URI is the incoming one with ?key=<key> appended, the same shape of per-key
        // URI that queries are built on.
        val keyUri = uri!!.buildUpon()
            .appendQueryParameter(SharedPrefsContract.Columns.keyColumn, key)
            .build()
        context!!.contentResolver.notifyChange(keyUri, null)
        // The returned URI ends in the row id, which is -1 if the insert failed. update reads it
        // back with parseId.
        return ContentUris.withAppendedId(StoreUris.getPrefsUri(), rowId)
    }

    @SuppressLint("Recycle")
    @Synchronized override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // With no key parameter, both filters stay null and every row is returned. Only the key
        // and value columns are selected, and projection, selection and sortOrder are not used.
        val key = uri?.getQueryParameter(SharedPrefsContract.Columns.keyColumn)
        val keyFilter = if (key != null) SharedPrefsContract.Columns.keyColumn + " = ?" else null
        val keyFilterValues = if (key != null) arrayOf(key) else null

        return databaseHelper.writableDatabase.query(
            SharedPrefsContract.Columns.tableName,
            arrayOf(
                SharedPrefsContract.Columns.keyColumn,
                SharedPrefsContract.Columns.valueColumn
            ),
            keyFilter,
            keyFilterValues,
            null,
            null,
            null
        )
    }

    /**
     * Not synchronized itself, but the insert it calls is. Because of the unique key, writing an
     * existing key replaces its row, and any row id of 0 or more is reported as 1 row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val result = insert(uri, values)
        val runId = ContentUris.parseId(result)
        return if (runId >= 0) 1 else 0
    }

    @Synchronized override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val key = uri?.getQueryParameter(SharedPrefsContract.Columns.keyColumn)
        // "1" as the where clause deletes every row and still returns the count.
        val keyFilter = if (key != null) SharedPrefsContract.Columns.keyColumn + " = ?" else "1"
        val keyFilterValues = if (key != null) arrayOf(key) else null
        val rowsDeleted = databaseHelper.writableDatabase.delete(
            SharedPrefsContract.Columns.tableName,
            keyFilter,
            keyFilterValues
        )
        // The URI is notified as given, even when no row was deleted.
        context!!.contentResolver.notifyChange(uri!!, null)
        return rowsDeleted
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Any method other than the logout path leaves the helper untouched. Both cases return the
     * shared empty Bundle.
     */
    @Synchronized override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        if (method == StoreUris.logoutPath) {
            //on log out, close the database and open a fresh helper
            databaseHelper.close()
            databaseHelper = EverstoreOpenHelper(context!!)
        }

        return Bundle.EMPTY
    }
}
