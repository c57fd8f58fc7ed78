/*
 * Responds to each instance ID token refresh by starting GCMIntentService with an intent that
 * carries no action or extras.
 */
package com.dorvevo.everalbumapp.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class IIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "IIDListenerService";

    @Override
    public void onTokenRefresh() {
        Intent i = new Intent(this, GCMIntentService.class);
        startService(i);
    }
}
