/*
 * Decides, for a logged-in user, whether to dispatch a start-upload action when a power or
 * connectivity broadcast arrives. It injects its stores and works out whether the device is
 * charging, from the broadcast action or from the current battery status. It dispatches the action
 * only when the device is charging and NetworkStore accepts the active network. Static helpers
 * switch this receiver component on or off in the package manager.
 */
package com.dorvevo.everalbumapp.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.uploadstate.StartUploadAction;

import javax.inject.Inject;

@SuppressWarnings("ConstantConditions")
public class EnvironmentStateChangeReceiver extends BroadcastReceiver {
    @Inject ActionCreator creator;
    @Inject UserStore userStore;
    @Inject NetworkStore networkStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come before the userStore check below, since the system creates receivers
        // without the component.
        DorvevoApp.get().getComponent().inject(this);

        if (userStore.isLoggedIn()) {
            boolean isCharging = false;
            int chargePlug;

            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ||
                    Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // These broadcasts carry no battery extras, so the action itself gives the charging state.
                isCharging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
                chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            } else if (context.getApplicationContext() != null) {
                IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // A null receiver registers nothing and just returns the last
                // ACTION_BATTERY_CHANGED intent.
                Intent batteryStatus = context.getApplicationContext().registerReceiver(null, ifilter);
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery on the charger counts as charging too.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                             status == BatteryManager.BATTERY_STATUS_FULL;
                chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            }

            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // getActiveNetworkInfo may return null when no network is active; NetworkStore decides
            // what that means.
            if (networkStore.isOnRightNetwork(networkInfo) && isCharging) {
                creator.create("a_start_upload", new StartUploadAction());
            }
        }
    }

    public static void disable(Context context) {
        toggle(context, false);
    }

    public static void enable(Context context) {
        toggle(context, true);
    }

    /**
     * A NullPointerException, such as one from a null context, is caught and ignored, and the
     * enabled setting is then left unchanged.
     */
    public static void toggle(Context context, boolean enable) {
        try {
            ComponentName receiver = new ComponentName(context, EnvironmentStateChangeReceiver.class);
            PackageManager pm = context.getPackageManager();

            // DONT_KILL_APP keeps the running process alive while the receiver's enabled state
            // changes.
            pm.setComponentEnabledSetting(receiver,
                    !enable ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (NullPointerException npe) {
        }
    }
}
