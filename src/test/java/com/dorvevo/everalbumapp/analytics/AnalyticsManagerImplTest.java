/*
 * Tests the analytics manager with its Segment sending replaced by a recorder and its tracking
 * pixel turned into a no-op, then checks that the running app's own client writes a tapped event
 * into Segment's disk queue.
 */
package com.dorvevo.everalbumapp.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.everalbumapp.testing.MainLooper;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class AnalyticsManagerImplTest {
    /**
     * Each recorded call as the event name, a space and its version property; JUnit builds a new
     * test instance for each test, so the list starts empty.
     */
    private final List<String> sent = new ArrayList<>();

    /** What would go to Segment is recorded here; no tracking pixel leaves the machine. */
    private AnalyticsManagerImpl newManager() {
        AppComponent app = DorvevoApp.getInstance().getAppComponent();
        return new AnalyticsManagerImpl(DorvevoApp.getInstance(), app.getAppPreferences(), app.getAppConfig(),
                app.getEventBus()) {
            @Override
            protected void sendSegmentTrack(String event, Properties props, Options options) {
                sent.add(event + " " + props.get("version"));
            }

            @Override
            protected void sendTrackingPixel(String type) {
            }
        };
    }

    /** The first start is tracked as the install; the next start of the same version as a launch. */
    @Test
    public void firstStartIsTheInstallAndTheNextALaunch() {
        newManager().trackAppStart(false);
        // Each start uses a new manager, so the choice between install and launch comes from state
        // kept outside the manager between the two calls.
        newManager().trackAppStart(false);

        // Only the install carries a version property; the launch has none, so it is recorded as
        // null.
        assertEquals(Arrays.asList("app:install 3007077", "app:launch null"), sent);
    }

    /** The app's own client records what a user does: the introduction's log-in tap reaches Segment's queue. */
    @Test
    public void theRunningAppRecordsTheIntroductionsLogInTap() throws Exception {
        Robolectric.buildActivity(IntroductionActivity.class).setup().get().findViewById(R.id.login_button).performClick();

        DorvevoApp app = DorvevoApp.getInstance();
        // The queue file is in the app's private segment-disk-queue directory and is named after
        // the configured write key.
        File queue = new File(app.getDir("segment-disk-queue", Context.MODE_PRIVATE), app.getString(R.string.segment_write_key));
        // Each check reads the whole file again and passes once it contains the introduction
        // log-in event name.
        MainLooper.until(() -> queue.exists() && new String(Files.readAllBytes(queue.toPath()), StandardCharsets.UTF_8)
                .contains(app.getString(R.string.analytics_intro_login)));
    }
}
