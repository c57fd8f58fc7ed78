package com.dorvevo.everalbumapp.gcm;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * 201 is the JobIntentService job ID, and every enqueue for GcmRegistrationIntentService must
     * use the same ID.
     */
    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes
        Intent registrationService = new Intent(this, GcmRegistrationIntentService.class);

        // Hand the refresh off to the GCM registration service
        JobIntentService.enqueueWork(this, GcmRegistrationIntentService.class, 201 ,registrationService);
    }

}
