/*
 * Reacts to its broadcast by injecting its UserStore from the application component, then starts
 * MediaObserverService only when that store reports a logged-in user.
 */
package com.dorvevo.everalbumapp.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.MediaObserverService;

import javax.inject.Inject;

/**
 * Starts MediaObserverService after boot, but only when a user is still logged in.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Inject UserStore userStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates receivers itself, so userStore stays null until this injection runs.
        DorvevoApp.get().getComponent().inject(this);

        if (userStore.isLoggedIn()) {
            context.startService(new Intent(context, MediaObserverService.class));
        }
    }
}
