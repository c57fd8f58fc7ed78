/*
 * Base action that stores a request-type string supplied by each subclass constructor and returns
 * it unchanged from getRequestType.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

import com.dorvevo.docbrown.action.Action;

public class NetworkCallAction implements Action {

    /**
     * Final, so an action's type cannot change after it is built.
     */
    private final String requestType;

    public NetworkCallAction(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestType() {
        return requestType;
    }
}
