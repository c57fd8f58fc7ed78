package com.dorvevo.everstore.shared_prefs

import android.database.Cursor

/**
 * A base class for mapping a cursor to an object.
 */
abstract class CursorMapper<out T>{

    /**
     * Maps a cursor to an object.
     */
    abstract fun map(cursor: Cursor): T?
}
