/*
 * Holds the ordering data for one upload item: its id, its capture time and a priority worked out
 * once in the constructor from the new, queued and type flags. Equality and hash code go by id
 * alone, so two instances with the same id are interchangeable in hash-based collections.
 */
package com.dorvevo.everalbumapp.stores.upload.mapping

import com.dorvevo.model.MemorableType

class UploadMemorable(val id: Long, isQueued: Boolean, isNew: Boolean, type: MemorableType, val capturedAt: Long) {
    val priority: Int

    init {
        // New items: VIDEO gets 1, any other type gets 0 if not queued and 4 if queued. Other
        // items: VIDEO gets 3, any other type gets 2 or 5. So an unqueued new non-video item (0)
        // sorts ahead of every video.
        if (isNew) {
            when (type) {
                MemorableType.VIDEO -> priority = UploadMemorableMapper.PRIORITY_1
                else -> priority = if (!isQueued) UploadMemorableMapper.PRIORITY_0 else UploadMemorableMapper.PRIORITY_4
            }
        } else {
            when (type) {
                MemorableType.VIDEO -> priority = UploadMemorableMapper.PRIORITY_3
                else -> priority = if (!isQueued) UploadMemorableMapper.PRIORITY_2 else UploadMemorableMapper.PRIORITY_5
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is UploadMemorable) {
            this.id == other.id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return this.id.hashCode()
    }

    override fun toString(): String {
        return "MemorableUploadInfo(id=" + this.id + ", capturedAt=" + this.capturedAt + ", priority=" + this.priority + ")"
    }
}
