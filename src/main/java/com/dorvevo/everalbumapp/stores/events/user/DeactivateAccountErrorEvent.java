/*
 * Carries the EvernetError from an account deactivation as a plain Subscriber event, with no other
 * data and no NetworkResultEvent superclass.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.evernet.errors.EvernetError;

public class DeactivateAccountErrorEvent implements Subscriber {
    private final EvernetError evernetError;

    public DeactivateAccountErrorEvent(EvernetError evernetError) {
        this.evernetError = evernetError;
    }

    public EvernetError getEvernetError() {
        return evernetError;
    }
}
