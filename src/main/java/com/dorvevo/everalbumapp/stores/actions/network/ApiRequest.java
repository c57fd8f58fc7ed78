/*
 * Base for request objects: holds an endpoint key that is fixed at construction, and is typed as a
 * FluxCallback.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

import com.dorvevo.b.actions.FluxCallback;

public class ApiRequest implements FluxCallback {

    private final String endpoint;

    public ApiRequest(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
