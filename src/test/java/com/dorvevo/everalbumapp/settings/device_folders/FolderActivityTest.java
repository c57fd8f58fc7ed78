package com.dorvevo.everalbumapp.settings.device_folders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The backup switch of a device folder turns the folder's backup on and off again.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    @Test
    public void theBackupSwitchPutsTheFolderIntoBackupAndTakesItOut() throws Exception {
        String trip = "/storage/emulated/0/Pictures/Trip";
        LocalFolderPreferenceManager folders = DorvevoApp.getAppComponent().getUploadQueue();
        folders.registerFolder(trip);
        assertFalse(folders.isFolderBackedUp(trip));

        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class,
                FolderActivity.createIntent(DorvevoApp.getInstance(), trip)).setup().get();

        // ButterKnife ignores a click while it still debounces one made earlier in the JVM.
        Field debouncing = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.setBoolean(null, true);

        activity.findViewById(R.id.backup_switch).performClick();
        assertTrue(folders.isFolderBackedUp(trip));

        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.backup_switch).performClick();
        assertFalse(folders.isFolderBackedUp(trip));
    }
}
