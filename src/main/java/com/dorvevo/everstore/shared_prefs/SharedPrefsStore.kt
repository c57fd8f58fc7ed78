package com.dorvevo.everstore.shared_prefs

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.dorvevo.everstore.StoreUris
import com.google.gson.Gson

/**
 * A provider to read or write values into a [android.content.ContentProvider] backed by a single table in
 * a local SQLite database.
 */
open class SharedPrefsStore(private val contentResolver: ContentResolver,
                            private val gson: Gson) {

    /**
     * Get a boolean by a key.
     */
    open fun getBoolean(key: String, default: Boolean): Boolean{
        // A null result falls back to default, whether the resolver is gone, the cursor is null or
        // the mapper returned null.
        return queryFor(key).createBooleanQuery(default).execute() ?: default
    }

    open fun getLong(key: String, default: Long): Long {
        return queryFor(key).createLongQuery(default).execute() ?: default
    }

    /**
     * Get data by a key, the data will be deserialized with a gson.
     *
     */
    open operator fun <T : Any> get(key: String, clazz: Class<T>): T? {
        // There is no default here, so the caller gets null in the same cases.
        return queryFor(key).createQuery(clazz).execute()
    }

    /**
     * Query the shared pref store for a key.
     */
    fun queryFor(key: String): ObservableQueryFactory{
        return ObservableQueryFactory(contentResolver, buildKeyUri(key), gson)
    }

    /**
     * Remove a value by a key
     */
    open fun remove(key: String) {
        // The key URI limits the delete to that key. Without the key the provider would clear
        // every value.
        contentResolver.delete(buildKeyUri(key), null, null)
    }

    open fun putLong(key: String, l: Long){
        // Stored as decimal text, e.g. 42L becomes "42".
        putRaw(key, l.toString())
    }


    /**
     * Put a value into the store, the value will be serialized to a string using a gson
     */
    open fun <T> put(key: String, value: T) {
        // Stored as Gson JSON, e.g. the String "x" is kept as "\"x\"" and a null value as "null".
        val json = gson.toJson(value)
        putRaw(key, json)
    }

    open fun putBoolean(key: String, value: Boolean) {
        putRaw(key, value.toString())
    }

    private fun putRaw(key: String, json: String) {
        val values = ContentValues()
        values.put(SharedPrefsContract.Columns.keyColumn, key)
        values.put(SharedPrefsContract.Columns.valueColumn, json)

        // Inserts go to the bare prefs URI; the provider adds the key when it notifies.
        contentResolver.insert(StoreUris.getPrefsUri(), values)
    }

    private fun buildKeyUri(key: String): Uri {
        // The key is encoded as a query parameter, e.g. "a b" becomes "?key=a%20b".
        return StoreUris.getPrefsUri().buildUpon()
            .appendQueryParameter(SharedPrefsContract.Columns.keyColumn, key)
            .build()
    }
}
