/*
 * Reports the outcome of removing a favorite, keyed by memorable id. Any EvernetError is passed up
 * to NetworkResultEvent, which stores it.
 */
package com.dorvevo.everalbumapp.stores.events.network.memorables;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class DestroyFavoriteResultEvent extends NetworkResultEvent {
    private final long memorableId;

    public DestroyFavoriteResultEvent(long memorableId, EvernetError evernetError) {
        super(evernetError);
        this.memorableId = memorableId;
    }

    public long getMemorableId() {
        return memorableId;
    }
}
