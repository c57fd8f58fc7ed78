package com.dorvevo.everalbumapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.segment.analytics.Analytics;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app with its analytics client started, which Home's tabs report to and which nothing in
 * the app starts yet. Robolectric leaves even normal permissions such as INTERNET ungranted,
 * which a device grants at install; and every test builds a new app in the same process, while
 * the analytics library allows one client per process, so its process-wide record of clients is
 * cleared first, as a new process would have it.
 */
public class GrantedDorvevoApp extends DorvevoApp {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        clearAnalyticsClients();
        super.onCreate();
        getAppComponent().analyticsManager().initialize();
    }

    private static void clearAnalyticsClients() {
        try {
            Field instances = Analytics.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((List<?>) instances.get(null)).clear();
            Field singleton = Analytics.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
