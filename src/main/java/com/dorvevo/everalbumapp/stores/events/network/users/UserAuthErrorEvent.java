/*
 * Holds an authentication EvernetError as a Subscriber event directly, not through
 * NetworkResultEvent. SocialAuthErrorEvent builds on it by adding a provider.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.evernet.errors.EvernetError;

public class UserAuthErrorEvent implements Subscriber {
    private final EvernetError evernetError;

    public UserAuthErrorEvent(EvernetError evernetError) {
        this.evernetError = evernetError;
    }

    public EvernetError getEvernetError() {
        return evernetError;
    }
}
