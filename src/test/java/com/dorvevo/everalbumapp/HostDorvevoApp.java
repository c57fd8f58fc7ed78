package com.dorvevo.everalbumapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.JobIntentService;

import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.segment.analytics.Analytics;

import butterknife.internal.DebouncingOnClickListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric (robolectric.properties). A device grants the normal permissions that
 * the manifest asks for at install time, and starts each app in a new process; Robolectric grants
 * none until told to, and keeps static state from one test's app to the next, so Segment's
 * registry of clients is emptied first (the client of the app before, whose threads live on, runs
 * no integrations on this app's main looper), JobIntentService forgets the job schedulers of the
 * apps before, the sync progress is read anew from this app's preferences, ButterKnife's click
 * debounce switch, which a click turns off until a posted task turns it on again, is turned on,
 * and the test switches that a test before may have turned on start off, as on a device.
 */
public class HostDorvevoApp extends DorvevoApp {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.FOREGROUND_SERVICE);
        List<String> segmentClients = ReflectionHelpers.getStaticField(Analytics.class, "INSTANCES");
        segmentClients.clear();
        Analytics previous = ReflectionHelpers.getStaticField(Analytics.class, "singleton");
        if (previous != null) {
            ReflectionHelpers.setField(previous, "integrations", Collections.emptyMap());
        }
        ReflectionHelpers.setStaticField(Analytics.class, "singleton", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
        SyncProgress.clearInstance();
        setRunningTests(false);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A device starts the Facebook SDK through its content provider as the process starts;
        // Robolectric makes a provider only when it is first asked for.
        getContentResolver().acquireContentProviderClient(getPackageName() + ".FacebookInitProvider").release();
        super.onCreate();
    }
}
