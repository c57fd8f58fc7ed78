package com.dorvevo.everalbumapp.analytics;

import static org.junit.Assert.assertEquals;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class AnalyticsManagerImplTest {
    private final List<String> sent = new ArrayList<>();

    /** What would go to Segment is recorded here; no tracking pixel leaves the machine. */
    private AnalyticsManagerImpl newManager() {
        AppComponent app = DorvevoApp.getInstance().getAppComponent();
        return new AnalyticsManagerImpl(DorvevoApp.getInstance(), app.getFileHelper(), app.getAppConfig(),
                app.getNetworkClient()) {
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
        newManager().trackAppStart(false);

        assertEquals(Arrays.asList("app:install 3007077", "app:launch null"), sent);
    }
}
