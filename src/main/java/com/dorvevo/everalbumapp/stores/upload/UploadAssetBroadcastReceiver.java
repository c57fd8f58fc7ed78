/*
 * On each broadcast it checks the login state and, if a user is logged in, fires the
 * "a_start_upload" action. Its dependencies are injected in the constructor through a services
 * component built on the application component, so onReceive relies on construction having
 * finished.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.injection.component.DaggerServicesComponent;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Triggers the asset upload action whenever a broadcast is received while the user is logged in.
 */
public class UploadAssetBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "UploadAssetBroadcastReceiver";

    @Inject UserStore userStore;
    @Inject com.dorvevo.docbrown.action.ActionCreator actionCreator;

    /**
     * A new services component is built on every construction. Both injected fields stay null
     * until inject returns.
     */
    public UploadAssetBroadcastReceiver() {
        DaggerServicesComponent.builder()
                .applicationComponent(DorvevoApp.get().getComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts that arrive while logged out are ignored, with nothing logged.
        if (userStore.isLoggedIn()) {
            Timber.tag(TAG).i("Starting asset upload");
            actionCreator.create("a_start_upload");
        }
    }
}
