/*
 * Request carrying a PushRegistrationRequest under the endpoint key "post_send_device_token".
 */
package com.dorvevo.everalbumapp.stores.actions.network.auth;

import com.dorvevo.evernet.request.PushRegistrationRequest;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class SendDeviceTokenRequest extends ApiRequest {

    private final PushRegistrationRequest deviceToken;

    public SendDeviceTokenRequest(PushRegistrationRequest deviceToken) {
        // The superclass constructor must run first, so the endpoint key is set before the device
        // token field is assigned.
        super("post_send_device_token");

        this.deviceToken = deviceToken;
    }

    public PushRegistrationRequest getDeviceToken() {
        return deviceToken;
    }
}
