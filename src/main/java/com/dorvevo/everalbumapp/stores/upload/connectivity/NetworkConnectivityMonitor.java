/*
 * Implements ConnectivityMonitor using the system ConnectivityManager, the sticky battery
 * broadcast and AppPreferences. canUpload and getPauseReason combine the same three checks: user
 * pause, network allowance and battery. getStatusText maps the chosen reason to a string resource.
 * Each call reads the current state again; only the ConnectivityManager is kept between calls.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

public class NetworkConnectivityMonitor implements ConnectivityMonitor {

	private final Context context;
	private final ConnectivityManager connectivityManager;
	private final AppPreferences settings;

	public NetworkConnectivityMonitor(Context context, AppPreferences settings) {
		this.context = context;
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.settings = settings;
	}

	@Override
	public boolean canUpload() {
		return isWifiOrAllowed() && isBatteryOk() && !settings.getUserPauseState().paused;
	}

	@Override
	public int getPauseReason() {
		// A user pause outranks everything: while paused, the reason is USER whatever the network
		// or battery state. The combined case is tested first, so when both checks fail the result
		// is NETWORK_AND_POWER rather than NETWORK.
		int pauseReason = PAUSE_REASON_USER;
		if (!settings.getUserPauseState().paused) {
			if (!isWifiOrAllowed() && !isBatteryOk()) pauseReason = PAUSE_REASON_NETWORK_AND_POWER;
			else if (!isWifiOrAllowed()) pauseReason = PAUSE_REASON_NETWORK;
			else if (!isBatteryOk()) pauseReason = PAUSE_REASON_POWER;
		}
		return pauseReason;
	}

	@Override
	public String getStatusText() {
		// A reason code outside the four cases yields an empty string.
		String statusText = "";
		switch (getPauseReason()) {
			case PAUSE_REASON_NETWORK_AND_POWER:
				statusText = context.getString(R.string.backup_waiting_wifi_and_plugin);
				break;
			case PAUSE_REASON_NETWORK:
				statusText = context.getString(R.string.backup_waiting_wifi);
				break;
			case PAUSE_REASON_POWER:
				statusText = context.getString(R.string.backup_waiting_plugin);
				break;
			case PAUSE_REASON_USER:
				statusText = context.getString(R.string.backup_user_paused);
				break;
		}
		return statusText;
	}

	@Override
	public boolean isNetworkConnected() {
		boolean isConnected = false;
		// No active network counts as not connected.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			isConnected = info.isConnected();
		}
		return isConnected;
	}

	@Override
	public boolean isBatteryOk() {
		// Returns true when no battery status is available.
		boolean isOk = true;
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver only returns the last sticky battery broadcast without
		// subscribing, so nothing needs unregistering.
		Intent batteryStatus = context.registerReceiver(null, ifilter);
		if (batteryStatus != null) {
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
					status == BatteryManager.BATTERY_STATUS_FULL);

			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// For example, level 45 with scale 100 gives 0.45. That passes the 0.20 threshold only
			// when uploading on battery is enabled; with that setting off, only charging or full
			// counts.
			float batteryPct = level / (float) scale;

			boolean powerUploadEnabled = settings.isPowerUploadEnabled();

			// charging, or above 20% battery when uploading on battery is enabled
			isOk = isCharging || (powerUploadEnabled && (batteryPct > ((float) MIN_BATTERY_LEVEL) / 100));
		}
		return isOk;
	}

	@Override
	public boolean isWifiOrAllowed() {
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		boolean cellularAllowed = settings.isCellularUploadEnabled();
		// Equivalent to: some network is active, and either cellular upload is allowed or the
		// active network is Wi-Fi. The null check comes first, so getType is never called on null.
		boolean canUpload = activeNetwork != null;
		canUpload = canUpload
				&& ((!cellularAllowed && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) ||
				cellularAllowed);
		return canUpload;
	}

}
