/*
 * Store event that publishes a single charging-only upload flag. The field is final, so each
 * change of the setting needs a new event instance.
 */
package com.dorvevo.everalbumapp.stores.events.network;

import com.dorvevo.docbrown.store.Event;

public class ChargingOnlyUploadEvent implements Event {
    private final boolean chargingOnly;

    public ChargingOnlyUploadEvent(boolean chargingOnly) {
        this.chargingOnly = chargingOnly;
    }

    public boolean isChargingOnly() {
        return chargingOnly;
    }
}
