/*
 * Network action carrying one access-token string, tagged with the fixed request type
 * "post_google_import" passed to the base class; the token is returned unchanged.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

public class GoogleImportCallAction extends NetworkCallAction {

    private final String accessToken;

    public GoogleImportCallAction(String accessToken) {
        super("post_google_import");
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
