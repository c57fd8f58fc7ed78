/*
 * Wraps a LoginRequest so it can be passed wherever a FluxCallback is accepted; the payload is
 * fixed at construction.
 */
package com.dorvevo.everalbumapp.stores.actions.network.auth;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.evernet.request.LoginRequest;

public class PayloadHolder implements FluxCallback {

    private final LoginRequest payload;

    public PayloadHolder(LoginRequest payload) {
        this.payload = payload;
    }

    public LoginRequest getPayload() {
        return payload;
    }
}
