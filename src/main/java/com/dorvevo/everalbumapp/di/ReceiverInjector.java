/*
 * Declares member-injection overloads for two receiver classes, one per type, to fill their
 * injected fields.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.installreferrer.InstallReferrerReceiver;
import com.dorvevo.everalbumapp.stores.upload.connectivity.EnvironmentChangeBroadcastReceiver;

public interface ReceiverInjector {
    void inject(InstallReferrerReceiver target);

    void inject(EnvironmentChangeBroadcastReceiver target);
}
