/*
 * Holds one boolean, fixed at construction; it implements Action directly, so it carries no
 * request-type string.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

import com.dorvevo.docbrown.action.Action;

public class ChargingOnlyUploadCallAction implements Action {

    private final boolean chargingOnlyUpload;

    public ChargingOnlyUploadCallAction(boolean chargingOnlyUpload) {
        this.chargingOnlyUpload = chargingOnlyUpload;
    }

    public boolean isChargingOnlyUpload() {
        return chargingOnlyUpload;
    }
}
