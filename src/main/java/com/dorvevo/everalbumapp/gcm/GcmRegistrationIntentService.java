package com.dorvevo.everalbumapp.gcm;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.ServicesComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.actions.network.auth.SendDeviceTokenRequest;
import com.dorvevo.evernet.request.PushRegistrationRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import logging.core.Logger;

/**
 * Fetches the instance ID token and dispatches it for sending to the server. Its fields are
 * injected through ServicesComponent in onCreate.
 */
public class GcmRegistrationIntentService extends JobIntentService {

    private static final String LOG_TAG = GcmRegistrationIntentService.class.getSimpleName();
    private static final String[] TOPICS = {"global"};
    AppPreferences settingsStore;
    Dispatcher actionDispatcher;
    CrashReporter analyticsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ServicesComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    /**
     * Because InstanceID can get a new token for us, we can trigger our
     * registration service anytime to get a new token.  This method registers the current token
     * with the server.
     *
     * @param intent The one-time work parameters.
     */
    @Override protected void onHandleWork(Intent intent) {
        // Any exception is logged and reported, and nothing retries it.
        try {
            // Locks on the shared LOG_TAG string constant, so token fetches in this process run
            // one at a time. getToken blocks and runs on the work thread.
            synchronized (LOG_TAG) {
                String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                        GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                Logger.forTag(LOG_TAG).debug("GCM Registration Token received");

                // send any registration to your app's servers
                sendTokenToServer(token);
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Failed to complete token refresh", e);
            analyticsTracker.logException(e);
        }
    }

    /**
     * Sends this device's token to the server on the main thread.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(final String token) {
        // The dispatch is posted to the main looper and may run after onHandleWork has returned.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                actionDispatcher.dispatch("a_network_request",
                        new SendDeviceTokenRequest(new PushRegistrationRequest(token, null)));

                Logger.debug(LOG_TAG, "GCM Registration Token Sent");
            }
        });
    }

}
