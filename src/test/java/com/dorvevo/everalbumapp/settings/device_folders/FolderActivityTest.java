package com.dorvevo.everalbumapp.settings.device_folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.Memorable;
import com.dorvevo.stubserver.StubServerRule;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The backup switch of a device folder puts the folder's photos into the next upload and takes
 * them out again; the new-folder notification opens the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private static final String TRIP = "/storage/emulated/0/Pictures/Trip";
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    /** Whether the upload's selection (local photos not yet on the server) holds the photo, once the store has settled. */
    private static boolean selectedForUpload(final String quickHash, boolean expected) throws Exception {
        final boolean[] found = new boolean[1];
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            Thread read = new Thread(() -> {
                List<Memorable> selection = DorvevoApp.getAppComponent().storeQueries().getAllAlbumsUnsorted().toBlocking().first();
                found[0] = false;
                for (Memorable m : selection) {
                    found[0] |= quickHash.equals(m.getOriginalAssetQuickHash());
                }
            });
            read.start();
            read.join();
            if (found[0] == expected) {
                break;
            }
        }
        return found[0];
    }

    @Test
    public void theBackupSwitchPutsTheFolderIntoTheUploadAndTakesItOut() throws Exception {
        LocalFolderPreferenceManager folders = DorvevoApp.getAppComponent().getUploadQueue();
        folders.registerFolder(TRIP);
        assertFalse(folders.isFolderBackedUp(TRIP));
        Thread insert = new Thread(() -> DorvevoApp.getAppComponent().storeQueries().insertAlbums(Collections.singletonList(
                new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                        .setLocalAssetUrl(TRIP + "/beach.jpg").setParentFolder(TRIP).setCanUpload(false)
                        .setOriginalAssetQuickHash("beach").build())));
        insert.start();
        insert.join();
        assertFalse(selectedForUpload("beach", false));

        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class,
                FolderActivity.createIntent(DorvevoApp.getInstance(), TRIP)).setup().get();

        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);

        activity.findViewById(R.id.backup_switch).performClick();
        assertTrue(folders.isFolderBackedUp(TRIP));
        assertTrue(selectedForUpload("beach", true));

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.backup_switch).performClick();
        assertFalse(folders.isFolderBackedUp(TRIP));
        assertFalse(selectedForUpload("beach", false));
    }

    @Test
    public void theNewFolderNotificationOpensTheFolder() throws Exception {
        AppComponent app = DorvevoApp.getAppComponent();
        app.userStore().setUser(app.getHttpApiClient()
                .register(new RegistrationRequest("Ada", "L", "ada@mail.example", "secret-1")).toBlocking().single());
        app.appPreferences().setLastLocalImageSync(1000L);
        app.getUploadQueue().registerFolder(TRIP);
        NotificationManager notifications = (NotificationManager) DorvevoApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(12336);

        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(DorvevoApp.getInstance()).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TRIP, opened.getStringExtra("folder_key"));
    }
}
