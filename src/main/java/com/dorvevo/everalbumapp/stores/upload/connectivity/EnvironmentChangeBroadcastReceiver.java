/*
 * Listens for power, battery and connectivity broadcasts and turns each into one data-free
 * "a_environment_change" action on the app dispatcher. The static enable and disable methods
 * switch the receiver component on or off in the package manager, so broadcasts stop reaching it
 * while it is disabled.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.ReceiverComponent;
import com.dorvevo.everalbumapp.stores.actions.plain.PlainAction;

public class EnvironmentChangeBroadcastReceiver extends BroadcastReceiver {

	Dispatcher eventBus;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored without injecting anything.
		if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ||
				Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()) ||
				Intent.ACTION_BATTERY_LOW.equals(intent.getAction()) ||
				Intent.ACTION_BATTERY_OKAY.equals(intent.getAction()) ||
				ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

			// Android creates a new receiver instance for each broadcast, so injection happens
			// inside onReceive rather than once.
			ReceiverComponent.builder()
					.appComponent(DorvevoApp.getInstance().getAppComponent())
					.build()
					.inject(this);
			eventBus.dispatch("a_environment_change", new PlainAction());
		}
	}

	public static void disable(Context context) {
		setEnabled(context, false);
	}

	public static void enable(Context context) {
		setEnabled(context, true);
	}

	private static void setEnabled(Context context, boolean enabled) {
		try {
			ComponentName component = new ComponentName(context, EnvironmentChangeBroadcastReceiver.class);
			// DONT_KILL_APP keeps the running process alive when the state changes. Any
			// RuntimeException is swallowed, leaving the previous state in place.
			context.getPackageManager().setComponentEnabledSetting(
					component,
					enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		} catch (RuntimeException ignore) {
		}
	}
}
