package com.dorvevo.everalbumapp.stores.actions.network.auth;

import com.dorvevo.b.actions.FluxCallback;

/**
 * Payload of "a_reset_password": the new password and the reset token from the emailed link.
 */
public class ResetPasswordAction implements FluxCallback {

    private final String password;
    private final String token;

    public ResetPasswordAction(String password, String token) {
        this.password = password;
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
