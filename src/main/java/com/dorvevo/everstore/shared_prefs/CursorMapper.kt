package com.dorvevo.everstore.shared_prefs

import android.database.Cursor

/**
 * A base class for mapping a cursor to an object.
 */
fun interface CursorMapper<out T>{

    /**
     * Maps a cursor to an object.
     */
    fun map(cursor: Cursor): T?
}
