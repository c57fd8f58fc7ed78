/*
 * Orders UploadMemorable items for sorted collections such as PreUploadQueue; a lower priority
 * value comes first.
 */
package com.dorvevo.everalbumapp.stores.upload.mapping

import java.util.Comparator

class UploadMemorableComparator : Comparator<UploadMemorable> {
    override fun compare(lhs: UploadMemorable, rhs: UploadMemorable): Int {
        return compareMemorables(lhs, rhs)
    }

    // Same id is equal; otherwise by priority, then newest capture first, then by id
    fun compareMemorables(lhs: UploadMemorable, rhs: UploadMemorable): Int {
        return if (lhs.id == rhs.id) {
            0
        } else {
            if (lhs.priority == rhs.priority) {
                // Example: both items at priority 2, captured at 200 and 100, compare 200 to 100
                // as 1, which is negated to -1, so the item captured at 200 comes first.
                if (lhs.capturedAt != rhs.capturedAt) {
                    -lhs.capturedAt.compareTo(rhs.capturedAt)
                } else {
                    lhs.id.compareTo(rhs.id)
                }
            } else {
                lhs.priority.compareTo(rhs.priority)
            }
        }
    }

}
