package com.dorvevo.everalbumapp.stores.actions.uploadstate;

import android.support.annotation.NonNull;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evermodels.Memorable;

/**
 * Sent when we want to populate an update on how far along we are with the current upload
 */
public class UploadingAssetAction implements Action {
    private final Memorable memorable;

    public UploadingAssetAction(@NonNull Memorable memorable) {
        this.memorable = memorable;
    }

    @NonNull
    public Memorable getMemorable() {
        return memorable;
    }

}
