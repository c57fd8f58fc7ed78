/*
 * Result event carrying only an EvernetError, with no payload and no action attached.
 */
package com.dorvevo.everalbumapp.stores.events.results;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class ErrorEvent extends NetworkResultEvent {
    public ErrorEvent(EvernetError error) {
        super(error);
    }
}
