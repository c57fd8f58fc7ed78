/*
 * Fills the local store with photos and opens the free space screen. It waits for the animated
 * counter to reach an expected megabyte figure and, in the first test, goes through the delete
 * warning and collects the file paths the content resolver was asked to delete. Only photos marked
 * with setHasActiveAsset(true) are counted and deleted. The 9,000,000-byte photo 3 is not marked,
 * so it is missing from both the counter and the deleted list.
 */
package com.dorvevo.everalbumapp.freespace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningModalActivity;
import com.dorvevo.model.Memorable;
import com.dorvevo.roliedex.RoliedexLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Free space shows the size of the backed-up photos that still have a copy on the device, and
 * after the warning deletes those copies only.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSpaceActivityTest {

    /**
     * The local path is built from the id, so photo 1 lives at /sdcard/DCIM/Camera/1.jpg. The id
     * and the flag are set after build(), and only the flag decides whether the photo counts.
     */
    private static Memorable photo(long id, long bytes, boolean backedUp) {
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setLocalAssetUrl("/sdcard/DCIM/Camera/" + id + ".jpg").setOriginalAssetFileSize(bytes).build();
        photo.setMemorableId(id);
        photo.setHasActiveAsset(backedUp);
        return photo;
    }

    /** Stores the photos on a thread of their own, as the store is never written on the main thread. */
    private static void store(Memorable... photos) throws InterruptedException {
        // join makes the test wait for the insert, so the rows are in the store before the
        // activity is built and queries them.
        Thread insert = new Thread(() -> DorvevoApp.getAppComponent().storeQueries().insertAlbums(Arrays.asList(photos)));
        insert.start();
        insert.join();
    }

    /** Moves the clock until the counter reads expected, for at most 10 s, and returns what it reads. */
    private static String counterText(RoliedexLayout counter, String expected) throws InterruptedException {
        // Each pass moves the main looper clock ahead by 100 ms and then sleeps 50 ms of real
        // time, for at most 10 s of wall time. Whatever the first digit view reads is returned
        // even without a match, so the assertion shows the text that was really there.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The child-count check skips passes before the counter has made its first digit view.
            if (counter.getChildCount() > 0 && expected.equals(((TextView) counter.getChildAt(0)).getText().toString())) {
                break;
            }
        }
        return ((TextView) counter.getChildAt(0)).getText().toString();
    }

    @Test
    public void theCounterShowsTheSizeOfTheBackedUpLocalPhotosAndTheWarningLeadsToTheirDeletion() throws Exception {
        // The backed-up photos add up to 2,000,000 + 500,000 = 2,500,000 bytes, and the counter is
        // expected to read 3 MB. The 9,000,000 bytes of photo 3 are not included.
        store(photo(1, 2000000, true), photo(2, 500000, true), photo(3, 9000000, false));

        ActivityController<FreeSpaceActivity> controller = Robolectric.buildActivity(FreeSpaceActivity.class).setup();
        FreeSpaceActivity activity = controller.get();
        RoliedexLayout counter = activity.findViewById(R.id.counter);
        String expected = "3 " + activity.getString(R.string.mb);
        assertEquals(expected, counterText(counter, expected));

        activity.findViewById(R.id.free_space_button).performClick();
        // The warning is started for a result, so its Intent is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult warning = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DeleteWarningModalActivity.class.getName(), warning.intent.getComponent().getClassName());
        DeleteWarningModalActivity modal = Robolectric.buildActivity(DeleteWarningModalActivity.class, warning.intent)
                .setup().get();
        // The activity is paused, given the modal's result code and resumed, so the result comes
        // in the lifecycle order of a real return from the modal.
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        controller.pause();
        shadowOf(activity).receiveResult(warning.intent, shadowOf(modal).getResultCode(), null);
        controller.resume();

        View freed = activity.findViewById(R.id.after_free_space_container);
        // Polls the same way as counterText, for up to 10 s, until the screen shown after the
        // deletion becomes visible.
        for (long end = System.currentTimeMillis() + 10000; freed.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, freed.getVisibility());
        List<String> deletedFiles = new ArrayList<>();
        // The selection arguments of every delete statement are joined in order, so the expected
        // list also fixes the order: photo 1, then photo 2.
        for (ShadowContentResolver.DeleteStatement delete : shadowOf(activity.getContentResolver()).getDeleteStatements()) {
            deletedFiles.addAll(Arrays.asList(delete.getSelectionArgs()));
        }
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/1.jpg", "/sdcard/DCIM/Camera/2.jpg"), deletedFiles);
    }

    @Test
    public void theCounterShowsAFewHundredMegabytesInMegabytes() throws Exception {
        // 300,000,000 + 200,000,000 = 500,000,000 bytes is expected to read 500. Dividing by
        // 1,048,576 would give about 477, so the counter divides by 1,000,000 bytes.
        store(photo(1, 300000000, true), photo(2, 200000000, true));

        FreeSpaceActivity activity = Robolectric.buildActivity(FreeSpaceActivity.class).setup().get();
        RoliedexLayout counter = activity.findViewById(R.id.counter);
        String expected = "500 " + activity.getString(R.string.mb);
        assertEquals(expected, counterText(counter, expected));
    }
}
