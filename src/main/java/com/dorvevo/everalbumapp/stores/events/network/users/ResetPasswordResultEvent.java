/*
 * Signals that a password reset attempt finished. It carries only the EvernetError passed up to
 * NetworkResultEvent.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class ResetPasswordResultEvent extends NetworkResultEvent {
    public ResetPasswordResultEvent(EvernetError evernetError) {
        super(evernetError);
    }
}
