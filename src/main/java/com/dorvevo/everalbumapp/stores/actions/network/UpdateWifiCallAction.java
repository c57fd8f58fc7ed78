/*
 * Holds one boolean, fixed at construction; it implements Action directly and so has no
 * request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

import com.dorvevo.docbrown.action.Action;

public class UpdateWifiCallAction implements Action {

    private final boolean wifiUpload;

    public UpdateWifiCallAction(boolean wifiUpload) {
        this.wifiUpload = wifiUpload;
    }

    public boolean isWifiUpload() {
        return wifiUpload;
    }
}
