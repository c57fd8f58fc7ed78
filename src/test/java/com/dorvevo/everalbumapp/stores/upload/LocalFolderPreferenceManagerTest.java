/*
 * An account is registered, then two folders are registered with the LocalFolderPreferenceManager:
 * one before the test records any last local image sync time, and one after it sets that time to
 * 1000. The shadow NotificationManager must hold nothing under id 12336 after the first folder,
 * and the new-folder title after the second. The second folder must also be left out of backup.
 */
package com.dorvevo.everalbumapp.stores.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.stubserver.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A folder found after the first local sync raises the new-folder notification and starts out
 * excluded from backup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class LocalFolderPreferenceManagerTest {
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void aNewFolderAfterTheFirstSyncIsAnnouncedAndNotBackedUp() {
        AppComponent app = DorvevoApp.getAppComponent();
        CurrentUser user = app.getHttpApiClient().register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1"))
                .toBlocking().single();
        app.userStore().setUser(user);
        LocalFolderPreferenceManager folders = app.getLocalFolderPreferenceManager();
        NotificationManager notifications = (NotificationManager) DorvevoApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        folders.registerFolder("/storage/emulated/0/Pictures/Before");
        // No sync time has been recorded yet, so registering this folder must not raise a
        // notification.
        assertNull(shadowOf(notifications).getNotification(12336));

        // Recording a last sync time marks the first local sync as done, so the next folder counts
        // as found after it.
        app.appPreferences().setLastLocalImageSync(1000L);
        folders.registerFolder("/storage/emulated/0/Pictures/Trip");

        Notification shown = shadowOf(notifications).getNotification(12336);
        assertEquals(DorvevoApp.getInstance().getString(R.string.new_folder_detected),
                shadowOf(shown).getContentTitle().toString());
        // The announced folder starts out excluded from backup.
        assertFalse(folders.isFolderBackedUp("/storage/emulated/0/Pictures/Trip"));
    }
}
