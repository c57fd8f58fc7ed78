/*
 * Request type exposing a ShareReferral; the constructor is protected, so only subclasses or
 * same-package code can create one.
 */
package com.dorvevo.everalbumapp.stores.actions.network.sharing;

import com.dorvevo.c.sharing.ShareReferral;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class PendingRequest extends ApiRequest {

    private ShareReferral activity;

    public ShareReferral getActivity() { return activity; }

    protected PendingRequest() {
        super(null);
    }

}
