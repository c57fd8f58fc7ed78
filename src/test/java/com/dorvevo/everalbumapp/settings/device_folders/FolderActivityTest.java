/*
 * Robolectric tests check the device folders against a stub server. The first test feeds two
 * photos to a fake media provider and runs the local sync job's work off the main thread so the
 * store records them. It then opens the folder list and the second folder, and toggles that
 * folder's backup switch twice, checking the folder preference and the upload selection after each
 * toggle. The second test registers a folder once a last local sync time is set, sends the
 * notification that appears, and checks that it opens the folder screen for that path.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.upload.FakeMediaProvider;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.everalbumapp.testing.OffMain;
import com.dorvevo.everalbumapp.testing.Screens;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.stubserver.StubServerRule;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device folders list the media store's folders, and a folder's backup switch puts its photos
 * into the next upload and takes them out again; the new-folder notification opens the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    /**
     * The folder path the notification test registers and expects back as the "folder_key" extra.
     */
    private static final String TRIP = "/storage/emulated/0/Pictures/Trip";
    @ClassRule
    public static final StubServerRule server = new StubServerRule();
    @Rule
    public final Screens screens = new Screens();

    /** Whether the upload's selection (local photos not yet on the server) holds the file, once the store has settled. */
    private static boolean selectedForUpload(final File photo, boolean expected) throws Exception {
        // found starts opposite to expected so the loop runs at least once. Each pass rebuilds
        // found from a fresh query run off the main thread and stops once it matches expected or
        // ten seconds pass. The last value seen is returned, so a caller that expects true gets
        // false on a timeout.
        boolean found = !expected;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && found != expected; Thread.sleep(50)) {
            found = false;
            for (Memorable m : OffMain.call(() -> DorvevoApp.getAppComponent().storeQueries().getMemorablesToUpload().toBlocking().first())) {
                found |= photo.getPath().equals(m.getLocalAssetUrl());
            }
        }
        return found;
    }

    @Test
    public void theDeviceFoldersListTheMediaStoresFoldersAndAFoldersSwitchPutsItIntoTheUpload() throws Exception {
        DorvevoApp context = DorvevoApp.getInstance();
        // Reading the media store needs this permission, so it is granted on the application
        // before the sync runs.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the fake provider under the "media" authority, so the media queries reach the
        // photos added below.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        File beach = new File(context.getFilesDir(), "Pictures/Trip/beach.gif");
        FakeMediaProvider.addPhoto(context, new File(context.getFilesDir(), "DCIM/Camera/a.gif"), 1577934245000L);
        FakeMediaProvider.addPhoto(context, beach, 1577934246000L);
        // the local sync job stores the media store's photos, each under its folder
        Service sync = Robolectric.buildService(LocalSyncIntentService.class).create().get();
        // onHandleWork is not public, so reflection calls it to run the job's body at once,
        // without scheduling the service; OffMain keeps that work off the main thread.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        OffMain.call(() -> work.invoke(sync, new Intent()));
        // Before any folder is backed up, the sync must store the photo without putting it into
        // the upload selection.
        assertFalse(selectedForUpload(beach, false));

        DeviceFoldersActivity folders = screens.open(Robolectric.buildActivity(DeviceFoldersActivity.class));
        RecyclerView grid = folders.findViewById(R.id.folders);
        // The rows are awaited until both are laid out, with the camera folder first and the trip
        // folder second.
        MainLooper.until(() -> grid.getChildCount() == 2);
        assertEquals("Camera", ((TextView) grid.getChildAt(0).findViewById(R.id.featured_title)).getText().toString());
        assertEquals("Trip", ((TextView) grid.getChildAt(1).findViewById(R.id.featured_title)).getText().toString());
        grid.getChildAt(1).performClick();
        FolderActivity folder = screens.open(Robolectric.buildActivity(FolderActivity.class,
                shadowOf(folders).getNextStartedActivity()));

        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);

        // The backup preference is keyed by the folder's path, which here is the photo file's
        // parent directory.
        LocalFolderPreferenceManager backedUp = DorvevoApp.getAppComponent().getLocalFolderPreferenceManager();
        folder.findViewById(R.id.backup_switch).performClick();
        assertTrue(backedUp.isFolderBackedUp(beach.getParent()));
        assertTrue(selectedForUpload(beach, true));

        // Idling between the two toggles lets the first toggle's work finish before the second one
        // starts.
        ShadowLooper.idleMainLooper();
        folder.findViewById(R.id.backup_switch).performClick();
        assertFalse(backedUp.isFolderBackedUp(beach.getParent()));
        assertFalse(selectedForUpload(beach, false));
    }

    @Test
    public void theNewFolderNotificationOpensTheFolder() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        app.userStore().setUser(app.getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single());
        // A last local sync time is set before the folder is registered, and in this test
        // registering the folder posts the notification read below under id 12336.
        app.appPreferences().setLastLocalImageSync(1000L);
        app.getLocalFolderPreferenceManager().registerFolder(TRIP);
        NotificationManager notifications = (NotificationManager) DorvevoApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(12336);

        // Sending the content intent starts the activity from the application context, so the
        // started intent is read from the application's shadow.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(DorvevoApp.getInstance()).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TRIP, opened.getStringExtra("folder_key"));
    }
}
