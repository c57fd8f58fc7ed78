/*
 * Wraps a SignupRequest fixed at construction; it implements Action directly, so unlike
 * NetworkCallAction subclasses it carries no request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evernet.models.request.SignupRequest;

public class SignUpCallAction implements Action {

    private final SignupRequest signupRequest;

    public SignUpCallAction(SignupRequest signupRequest) {
        this.signupRequest = signupRequest;
    }

    public SignupRequest getSignupRequest() {
        return this.signupRequest;
    }
}
