/*
 * Drives NetworkConnectivityMonitor inside a Robolectric application where each test sets the
 * active network and a sticky battery broadcast, then reads canUpload, isWifiOrAllowed and
 * getPauseReason. Setup gives the monitor an AppPreferences built on a private shared-preferences
 * file and the shared-prefs content provider. A test can then change a preference between two
 * checks and see the same monitor's answer change.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreUris;
import com.dorvevo.everstore.shared_prefs.SharedPreferenceContentProvider;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The conditions the upload pipeline checks before each asset: an allowed network, enough power
 * and no user pause.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityMonitorTest {
    private Application app;
    private AppPreferences preferences;
    private NetworkConnectivityMonitor monitor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The package name sets the authorities StoreUris builds, and the prefs content provider
        // is registered next under the ".prefs" authority.
        StoreUris.setPackageName(app.getPackageName());
        Robolectric.setupContentProvider(SharedPreferenceContentProvider.class, "com.dorvevo.everalbumapp.prefs");
        Gson gson = new Gson();
        preferences = new AppPreferences(app.getSharedPreferences("monitor", Context.MODE_PRIVATE), gson,
                new SharedPrefsStore(app.getContentResolver(), gson));
        monitor = new NetworkConnectivityMonitor(app, preferences);
    }

    /**
     * A negative type means no network, so the active network info is set to null; any other value
     * becomes a connected NetworkInfo of that type, such as TYPE_WIFI.
     */
    private void setNetwork(int type) {
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * The scale is fixed at 100, so the level reads directly as a percent. Because the broadcast
     * is sticky, it stays in place for later reads of battery state, and each call replaces the
     * one before.
     */
    private void setBattery(int status, int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_STATUS, status);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
    }

    @Test
    public void uploadWaitsWithoutNetworkAndMayGoOnWhenWifiReturns() {
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        setNetwork(-1);
        // The device is charging, so the network is the only missing condition, and it is the
        // reason reported.
        assertFalse(monitor.canUpload());
        assertEquals(ConnectivityMonitor.PAUSE_REASON_NETWORK, monitor.getPauseReason());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        assertTrue(monitor.canUpload());
    }

    @Test
    public void cellularCountsOnlyWhenTheUserAllowsIt() {
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        // A connected mobile network alone does not pass until the cellular preference below is
        // set on the same preferences object.
        assertFalse(monitor.isWifiOrAllowed());

        preferences.setCellularUploadPreference(true);
        assertTrue(monitor.canUpload());
    }

    @Test
    public void onBatteryTheLevelMustBeAboveTwentyPercent() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Level 20 of scale 100 is exactly 20% and fails, while 21 passes, so on battery the bound
        // is strictly above 20.
        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 20);
        assertFalse(monitor.canUpload());
        assertEquals(ConnectivityMonitor.PAUSE_REASON_POWER, monitor.getPauseReason());

        setBattery(BatteryManager.BATTERY_STATUS_DISCHARGING, 21);
        assertTrue(monitor.canUpload());
    }

    @Test
    public void aUserPauseStopsUploadsWhateverTheNetwork() {
        setBattery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        // The network is missing too, yet the reason reported is the user's pause, so a user pause
        // outranks the network reason.
        setNetwork(-1);
        preferences.setUserPausedUpload(true);
        assertFalse(monitor.canUpload());
        assertEquals(ConnectivityMonitor.PAUSE_REASON_USER, monitor.getPauseReason());
    }
}
