/*
 * Wraps a LoginRequest fixed at construction; it implements Action directly, so unlike
 * NetworkCallAction subclasses it carries no request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evernet.models.request.LoginRequest;

public class SignInCallAction implements Action {

    private final LoginRequest loginRequest;

    public SignInCallAction(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    public LoginRequest getLoginRequest() {
        return this.loginRequest;
    }
}
