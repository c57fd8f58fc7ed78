/*
 * Pairs a list of memorables that can be deleted with the space, in megabytes, that deleting them
 * would free. The provider builds one for each list it receives, and the presenter reads its size
 * and count.
 */
package com.dorvevo.everalbumapp.freespace;

import com.dorvevo.model.Memorable;

import java.util.Collections;
import java.util.List;

public class FreeSpaceInfo {
    /**
     * Identity marker for "not yet known": the provider's stream drops it by reference comparison,
     * so subscribers never receive it.
     */
    public static final FreeSpaceInfo UNKNOWN = new FreeSpaceInfo(Collections.<Memorable>emptyList(), -1);
    /**
     * Zero-space value the presenter falls back to after a deletion or a cancel.
     */
    public static final FreeSpaceInfo EMPTY = new FreeSpaceInfo(Collections.<Memorable>emptyList(), 0);

    public final List<Memorable> deletableMemorables;
    public final double freeableSpace;

    public FreeSpaceInfo(List<Memorable> deletableMemorables, double freeSpace) {
        this.deletableMemorables = deletableMemorables;
        this.freeableSpace = freeSpace;
    }

    public int getMemorableCount() {
        return deletableMemorables.size();
    }

    @Override
    public String toString() {
        return "FreeableSpaceInfo{"
                + "deletableMemorables={" + deletableMemorables.size() + '}'
                + ", freeableSpace=" + freeableSpace
                + '}';
    }
}
