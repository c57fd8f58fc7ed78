/*
 * Immutable holder of an access token string, typed as a FluxCallback; the value is not checked.
 */
package com.dorvevo.everalbumapp.stores.actions.network.auth;

import com.dorvevo.b.actions.FluxCallback;

public class AccessToken implements FluxCallback {

    private final String value;

    public AccessToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
