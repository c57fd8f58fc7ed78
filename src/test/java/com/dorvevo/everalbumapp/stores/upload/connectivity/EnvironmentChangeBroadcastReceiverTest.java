package com.dorvevo.everalbumapp.stores.upload.connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An upload stopped for the network arms the environment receiver; the next connectivity change
 * goes through the dispatcher to the upload store, which asks the service to resume and disarms
 * the receiver again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class EnvironmentChangeBroadcastReceiverTest {

    private static int receiverState(DorvevoApp app) {
        return app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, EnvironmentChangeBroadcastReceiver.class));
    }

    @Test
    public void anInterruptedUploadWaitsForTheNextConnectivityChange() {
        DorvevoApp app = DorvevoApp.getInstance();
        UploadAssetStore uploads = DorvevoApp.getAppComponent().uploadAssetStore();

        uploads.onInterrupted();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState(app));

        new EnvironmentChangeBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState(app));
    }
}
