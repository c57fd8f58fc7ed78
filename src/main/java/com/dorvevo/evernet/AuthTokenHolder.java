/*
 * Mutable holder for the auth token; it is null until set, and ApiClient treats null as no token.
 */
package com.dorvevo.evernet;

/**
 * Holds the current auth token.
 */
public final class AuthTokenHolder {

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

}
