/*
 * Builds UploadMemorable objects from the current row of a Cursor and defines the six priority
 * levels, 0 to 5, that those objects use. A lower level sorts earlier.
 */
package com.dorvevo.everalbumapp.stores.upload.mapping

import android.database.Cursor

import com.dorvevo.model.MemorableType

object UploadMemorableMapper {
    @JvmStatic val PRIORITY_0 = 0
    @JvmStatic val PRIORITY_1 = 1
    @JvmStatic val PRIORITY_2 = 2
    @JvmStatic val PRIORITY_3 = 3
    @JvmStatic val PRIORITY_4 = 4
    @JvmStatic val PRIORITY_5 = 5

    @JvmStatic
    fun fromCursor(cursor: Cursor): UploadMemorable {
        // A closed cursor is rejected with IllegalStateException before any column is read.
        if (cursor.isClosed) {
            throw IllegalStateException("Cannot create memorable upload info with closed cursor")
        } else {
            // Expected column order: 0 id, 1 queued flag (only 1 counts as queued), 2 a value
            // where anything above 0 means new, 3 the type label, 4 the capture time.
            val id = cursor.getLong(0)
            val isQueued = cursor.getShort(1) == 1.toShort()
            val isNew = cursor.getLong(2) > 0L
            val type = MemorableType.fromLabel(cursor.getString(3))
            val capturedAt = cursor.getLong(4)
            return UploadMemorable(id, isQueued, isNew, type, capturedAt)
        }
    }
}
