/*
 * Store event that carries the edited Memorable as a shared reference. The constructor makes no
 * null check, so getMemorable() returns exactly what was passed in.
 */
package com.dorvevo.everalbumapp.stores.events.memorable;

import com.dorvevo.docbrown.store.Event;
import com.dorvevo.evermodels.Memorable;

public class MemorableEditedEvent implements Event {
    private final Memorable memorable;

    public MemorableEditedEvent(Memorable memorable) {
        this.memorable = memorable;
    }

    public Memorable getMemorable() {
        return memorable;
    }
}
