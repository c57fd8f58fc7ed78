/*
 * Immutable action that holds an upload count fixed at construction. No range check is made, so
 * zero or negative counts pass through unchanged.
 */
package com.dorvevo.everalbumapp.stores.actions.uploadstate;

import com.dorvevo.docbrown.action.Action;

public class UploadStartedAction implements Action {

    private final int uploadCount;

    public UploadStartedAction(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public int getUploadCount() {
        return uploadCount;
    }
}
