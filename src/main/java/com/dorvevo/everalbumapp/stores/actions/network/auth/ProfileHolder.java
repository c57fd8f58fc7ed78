/*
 * Wraps a RegistrationRequest as a FluxCallback, so registration data can be passed where that
 * type is taken; the reference never changes.
 */
package com.dorvevo.everalbumapp.stores.actions.network.auth;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.evernet.request.RegistrationRequest;

public class ProfileHolder implements FluxCallback {

    private final RegistrationRequest profile;

    public ProfileHolder(RegistrationRequest profile) {
        this.profile = profile;
    }

    public RegistrationRequest getProfile() {
        return profile;
    }
}
