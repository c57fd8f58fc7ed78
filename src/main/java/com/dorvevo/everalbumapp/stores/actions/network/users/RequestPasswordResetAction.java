package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.everalbumapp.stores.actions.network.auth.RefreshToken;

/**
 * Asks for a password-reset mail; the store reads the email address as the token's value.
 */
public class RequestPasswordResetAction extends RefreshToken {

    public RequestPasswordResetAction(String email) {
        super(email);
    }
}
