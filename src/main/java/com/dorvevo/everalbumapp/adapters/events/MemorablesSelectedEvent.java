/*
 * Immutable event holding how many memorables are selected, set once at construction.
 */
package com.dorvevo.everalbumapp.adapters.events;

import com.dorvevo.flux.event.Subscriber;

/**
 * Event carrying the number of selected memorables.
 */
public class MemorablesSelectedEvent implements Subscriber {

    private final int selectedCount;

    public MemorablesSelectedEvent(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }
}
