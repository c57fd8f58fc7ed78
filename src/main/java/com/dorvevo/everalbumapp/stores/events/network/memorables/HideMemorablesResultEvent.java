/*
 * Carries the Memorable from a hide request together with any EvernetError, which the
 * NetworkResultEvent superclass keeps. The field holds a single Memorable object.
 */
package com.dorvevo.everalbumapp.stores.events.network.memorables;

import com.dorvevo.model.Memorable;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class HideMemorablesResultEvent extends NetworkResultEvent {
    private final Memorable memorables;

    public HideMemorablesResultEvent(Memorable memorables, EvernetError evernetError) {
        super(evernetError);
        this.memorables = memorables;
    }

    public Memorable getMemorables() {
        return memorables;
    }
}
