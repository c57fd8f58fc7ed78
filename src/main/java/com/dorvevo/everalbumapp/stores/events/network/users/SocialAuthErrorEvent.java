/*
 * Extends UserAuthErrorEvent with a provider string, so a handler receiving an auth failure can
 * tell which social login produced it.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import com.dorvevo.evernet.errors.EvernetError;

public class SocialAuthErrorEvent extends UserAuthErrorEvent {
    private final String provider;

    public SocialAuthErrorEvent(EvernetError evernetError, String provider) {
        super(evernetError);
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
