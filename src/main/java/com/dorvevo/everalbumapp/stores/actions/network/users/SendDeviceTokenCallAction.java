/*
 * Network action wrapping a TokenRequest, tagged with the fixed request type
 * "post_send_device_token" through the base constructor; the request is stored and returned
 * exactly as passed.
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.evernet.models.request.TokenRequest;

public class SendDeviceTokenCallAction extends NetworkCallAction {

    private final TokenRequest tokenRequest;

    public SendDeviceTokenCallAction(TokenRequest tokenRequest) {
        super("post_send_device_token");
        this.tokenRequest = tokenRequest;
    }

    public TokenRequest getTokenRequest() {
        return this.tokenRequest;
    }
}
