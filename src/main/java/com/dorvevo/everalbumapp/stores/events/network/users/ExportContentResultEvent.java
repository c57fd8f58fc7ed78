/*
 * Signals that a content export request finished. It carries nothing beyond the EvernetError kept
 * by NetworkResultEvent.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class ExportContentResultEvent extends NetworkResultEvent {
    public ExportContentResultEvent(EvernetError evernetError) {
        super(evernetError);
    }
}
