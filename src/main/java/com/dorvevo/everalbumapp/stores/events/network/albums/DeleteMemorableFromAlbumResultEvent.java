/*
 * Result event for removing memorables from an album; it holds one Memorable and the error, and
 * attaches no action because it uses the error-only base constructor.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import com.dorvevo.model.Memorable;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class DeleteMemorableFromAlbumResultEvent extends NetworkResultEvent {

    private final Memorable memorables;

    public DeleteMemorableFromAlbumResultEvent(Memorable memorables, EvernetError error) {
        super(error);
        this.memorables = memorables;
    }

    public Memorable getMemorables() {
        return memorables;
    }
}
