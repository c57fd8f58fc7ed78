/*
 * Network action carrying one access-token string, tagged with the fixed request type
 * "post_facebook_import" passed to the base class; the token is returned unchanged.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

public class FacebookImportCallAction extends NetworkCallAction {

    private final String accessToken;

    public FacebookImportCallAction(String accessToken) {
        super("post_facebook_import");
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
