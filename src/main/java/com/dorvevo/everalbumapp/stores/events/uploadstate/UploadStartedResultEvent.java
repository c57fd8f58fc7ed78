/*
 * An immutable Event carrying one count, fixed at construction and returned unchanged by its
 * getter.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.docbrown.store.Event;

public class UploadStartedResultEvent implements Event {
    private final int totalUploadCount;

    public UploadStartedResultEvent(final int totalUploadCount) {
        this.totalUploadCount = totalUploadCount;
    }

    public int getTotalUploadCount() {
        return totalUploadCount;
    }
}
