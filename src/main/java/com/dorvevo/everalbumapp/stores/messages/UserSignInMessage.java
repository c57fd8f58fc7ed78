/*
 * An immutable StoreMessage carrying one auth token string, set at construction and returned
 * unchanged.
 */
package com.dorvevo.everalbumapp.stores.messages;

import com.dorvevo.docbrown.store.StoreMessage;

public class UserSignInMessage implements StoreMessage {
    private final String authToken;

    public UserSignInMessage(final String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }
}
