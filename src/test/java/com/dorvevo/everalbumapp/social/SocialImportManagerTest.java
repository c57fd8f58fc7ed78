/*
 * A single test registers itself on the app's event bus and hands SocialImportManager an OK
 * activity result whose extra names the source windowslive. It then checks that the
 * ServerAuthSuccessEvent delivered to onEvent reports the service name onedrive.
 */
package com.dorvevo.everalbumapp.social;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.social.events.ServerAuthSuccessEvent;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Server-side OAuth comes back through SocialImportManager as the app's social import sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialImportManagerTest {

    /**
     * Set only by onEvent, and stays null if no ServerAuthSuccessEvent arrives.
     */
    private String succeeded;

    public void onEvent(ServerAuthSuccessEvent event) {
        succeeded = event.getServiceName();
    }

    @Test
    public void windowsLiveServerAuthReportsOneDrive() {
        SocialImportManager manager = DorvevoApp.getAppComponent().getSocialImportManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DorvevoApp.getAppComponent().getEventBus().register(this);

        // No looper idling follows this call, so the test relies on the event reaching onEvent
        // before the call returns.
        manager.onActivityResult(activity, 5, Activity.RESULT_OK,
                new Intent().putExtra("SocialImportManager.other_import_source_name", "windowslive"));

        assertEquals("onedrive", succeeded);
    }
}
