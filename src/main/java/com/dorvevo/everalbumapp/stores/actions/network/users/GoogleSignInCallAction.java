/*
 * Holds an access-token string; unlike the import actions it implements Action directly, so it has
 * no request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.docbrown.action.Action;

public class GoogleSignInCallAction implements Action {

    private final String accessToken;

    public GoogleSignInCallAction(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
