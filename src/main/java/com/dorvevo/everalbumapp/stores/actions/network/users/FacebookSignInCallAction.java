/*
 * Holds an access-token string; unlike the import actions it implements Action directly, so it has
 * no request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.docbrown.action.Action;

public class FacebookSignInCallAction implements Action {

    private final String accessToken;

    public FacebookSignInCallAction(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
