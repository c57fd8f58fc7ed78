/*
 * One Robolectric test builds the share helper from the app component's dependencies and shares an
 * item that has only a local file path. It then polls the main looper until a chooser is started
 * and checks the send intent inside it.
 */
package com.dorvevo.everalbumapp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.HostDorvevoApp;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.dorvevo.model.Memorable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostDorvevoApp.class)
public class MediaShareHelperTest {

    /** Sharing a photo kept on the device offers its local file to other apps as an image. */
    @Test
    public void sharingALocalPhotoOffersItsFileToOtherApps() throws Exception {
        AppComponent app = DorvevoApp.getInstance().getAppComponent();
        MediaShareHelper helper = new MediaShareHelper(app.storeQueries(), app.analyticsManager(),
                app.appPreferences(), app.userStore(), app.getHttpApiClient(), app.getActivityLifecycleTracker());
        Memorable photo = new Memorable.Builder().setMemorableType("Item")
                .setLocalAssetUrl("/sdcard/DCIM/trip.jpg").build();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The chooser may start only after looper work, so the looper is polled. The one-element
        // array lets the lambda hand the intent back.
        helper.shareMediaItem(screen, photo, R.string.share);
        final Intent[] started = new Intent[1];
        MainLooper.until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);

        Intent chooser = started[0];
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be the local path as a file URI, offered with the generic image type.
        assertEquals(Uri.parse("file:///sdcard/DCIM/trip.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
