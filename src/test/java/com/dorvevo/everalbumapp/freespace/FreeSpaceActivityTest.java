package com.dorvevo.everalbumapp.freespace;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.model.Memorable;
import com.dorvevo.roliedex.RoliedexLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Free space shows the size of the backed-up photos that still have a copy on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeSpaceActivityTest {

    private static Memorable photo(long id, long bytes, boolean backedUp) {
        Memorable photo = new Memorable.Builder().setMemorableType("Item").setCapturedAt(1577934245000L)
                .setLocalAssetUrl("/sdcard/DCIM/Camera/" + id + ".jpg").setOriginalAssetFileSize(bytes).build();
        photo.setMemorableId(id);
        photo.setHasActiveAsset(backedUp);
        return photo;
    }

    @Test
    public void theCounterShowsTheSizeOfTheBackedUpLocalPhotos() throws Exception {
        Thread insert = new Thread(() -> DorvevoApp.getAppComponent().storeQueries().insertAlbums(
                java.util.Arrays.asList(photo(1, 2000000, true), photo(2, 500000, true), photo(3, 9000000, false))));
        insert.start();
        insert.join();

        FreeSpaceActivity activity = Robolectric.buildActivity(FreeSpaceActivity.class).setup().get();
        RoliedexLayout counter = activity.findViewById(R.id.counter);
        String expected = "3 " + activity.getString(R.string.mb);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (counter.getChildCount() > 0 && expected.equals(((TextView) counter.getChildAt(0)).getText().toString())) {
                break;
            }
        }
        assertEquals(expected, ((TextView) counter.getChildAt(0)).getText().toString());
    }
}
