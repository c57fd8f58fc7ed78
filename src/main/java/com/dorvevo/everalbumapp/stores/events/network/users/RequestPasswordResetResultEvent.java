/*
 * Signals that a password reset request ended. It carries only the EvernetError that
 * NetworkResultEvent stores.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class RequestPasswordResetResultEvent extends NetworkResultEvent{
    public RequestPasswordResetResultEvent(EvernetError evernetError) {
        super(evernetError);
    }
}
