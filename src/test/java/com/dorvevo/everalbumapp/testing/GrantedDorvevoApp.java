package com.dorvevo.everalbumapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.segment.analytics.Analytics;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app as a device installs it: Robolectric leaves even normal permissions such as INTERNET
 * ungranted, which a device grants at install. Every test builds a new app in the same process,
 * while the analytics library allows one client per process, so its process-wide record of
 * clients is cleared first, as a new process would have it. So is ButterKnife's click debounce
 * switch, which a click turns off until a posted task turns it on again: a test that ends before
 * that task runs would leave every later test's clicks ignored.
 */
public class GrantedDorvevoApp extends DorvevoApp {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        clearAnalyticsClients();
        enableClicks();
        super.onCreate();
    }

    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
