/*
 * Builds CursorMapper instances that turn a cursor holding one stored value into a Long, Boolean
 * or Gson-parsed object, returning the given default when the cursor has no rows. Each mapper
 * closes the cursor and reads the first row's value column as text before converting it.
 */
package com.dorvevo.everstore.shared_prefs

import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

fun longReader(defaultValue: Long): CursorMapper<Long> = CursorMapper { cursor ->
    cursor.use {
        if (cursor.count == 0) {
            defaultValue
        } else {
            firstRowValue(cursor).toLong()
        }
    }
}

fun booleanReader(defaultValue: Boolean): CursorMapper<Boolean> = CursorMapper { cursor ->
    cursor.use {
        if (cursor.count == 0) {
            defaultValue
        } else {
            // Kotlin's toBoolean yields true only for "true" in any letter case, so other text
            // maps to false.
            firstRowValue(cursor).toBoolean()
        }
    }
}

fun <T : Any> jsonReaderWithDefault(gson: Gson, defaultValue: T?, clazz: Class<T>): CursorMapper<T?> = CursorMapper {cursor ->
    cursor.use {
        if (cursor.count == 0) {
            defaultValue
        } else {
            try {
                gson.fromJson(firstRowValue(cursor), clazz)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                // Malformed JSON also falls back to the default.
                defaultValue
            }
        }
    }
}

/**
 * With a null default, an empty cursor or bad JSON yields null.
 */
fun <T : Any> jsonReader(gson: Gson, clazz: Class<T>): CursorMapper<T?> =  jsonReaderWithDefault(gson, null, clazz)

private fun firstRowValue(cursor: Cursor): String {
    cursor.moveToFirst()
    return cursor.getString(cursor.getColumnIndex(SharedPrefsContract.Columns.valueColumn))
}
