/*
 * An immutable Event pairing an int position with a Memorable, both fixed at construction and
 * exposed through getters.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.docbrown.store.Event;
import com.dorvevo.evermodels.Memorable;

public class UploadingAssetResultEvent implements Event {
    private final int currentUploadPosition;
    /**
     * Stored as passed in with no copy, so getMemorable returns the same reference and any later
     * change to that object shows through the event.
     */
    private final Memorable memorable;

    public UploadingAssetResultEvent(final int currentUploadPosition, final Memorable memorable) {
        this.currentUploadPosition = currentUploadPosition;
        this.memorable = memorable;
    }

    public int getCurrentUploadPosition() {
        return currentUploadPosition;
    }

    public Memorable getMemorable() {
        return memorable;
    }
}
