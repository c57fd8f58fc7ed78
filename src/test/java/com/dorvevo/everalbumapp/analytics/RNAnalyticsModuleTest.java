/*
 * Tests the module that passes analytics events from script code to the native analytics manager.
 * recordingModule takes the module instance that the app's React context holds and swaps its
 * analyticsManager for one whose Segment sending records event names and properties into two
 * lists. The tests then read back what was sent, in order.
 */
package com.dorvevo.everalbumapp.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.facebook.react.bridge.WritableNativeMap;
import com.segment.analytics.Options;
import com.segment.analytics.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorvevo.everalbumapp.HostDorvevoApp.class)
public class RNAnalyticsModuleTest {

    /**
     * Analytics.trackEvent passes the script's event on with its boolean, number and string
     * properties, and confirming a friends tag records that a cluster was tagged.
     */
    @Test
    public void scriptEventsAreTrackedWithTheirProperties() {
        AppComponent app = DorvevoApp.getInstance().getAppComponent();
        List<String> sent = new ArrayList<>();
        List<Properties> sentProps = new ArrayList<>();
        RNAnalyticsModule module = recordingModule(app, sent, sentProps);
        WritableNativeMap properties = new WritableNativeMap();
        properties.putBoolean("named", true);
        properties.putInt("faces", 3);
        properties.putString("who", "Bob");

        // Before the confirm event is sent, the preferences must not yet mark a cluster as tagged.
        module.trackEvent("friends:card:view", true, properties);
        assertFalse(app.appPreferences().hasTaggedCluster());
        // Sent with null properties; the event is still recorded, and this event name sets the
        // tagged-cluster preference.
        module.trackEvent("friends:card:tag:confirm", false, null);

        assertEquals("friends:card:view", sent.get(0));
        assertEquals(true, sentProps.get(0).get("named"));
        // assertEquals(Object, Object) with a boxed Integer, so this passes only if the int
        // arrives as an Integer 3, not as a Long or a Double.
        assertEquals(3, sentProps.get(0).get("faces"));
        assertEquals("Bob", sentProps.get(0).get("who"));
        assertEquals("friends:card:tag:confirm", sent.get(1));
        assertTrue(app.appPreferences().hasTaggedCluster());
    }

    /** A number with a fraction, as a script sends a ratio, reaches the event whole. */
    @Test
    public void fractionalNumbersAreTrackedWithTheirFraction() {
        AppComponent app = DorvevoApp.getInstance().getAppComponent();
        List<String> sent = new ArrayList<>();
        List<Properties> sentProps = new ArrayList<>();
        RNAnalyticsModule module = recordingModule(app, sent, sentProps);
        WritableNativeMap properties = new WritableNativeMap();
        properties.putDouble("ratio", 1.5);

        module.trackEvent("friends:card:view", true, properties);

        // Compared as a boxed Double, so it passes only if the value arrives as 1.5 and is not cut
        // to 1.
        assertEquals(1.5, sentProps.get(0).get("ratio"));
    }

    /** The script's analytics module, with what would go to Segment recorded in the two lists. */
    private static RNAnalyticsModule recordingModule(AppComponent app, final List<String> sent,
            final List<Properties> sentProps) {
        // The instance the app's React context holds, so the swap below changes what that
        // context's calls reach.
        RNAnalyticsModule module = DorvevoApp.getInstance().getReactContext().getNativeModule(RNAnalyticsModule.class);
        // Only sendSegmentTrack is overridden; the rest of the manager behaves as built from the
        // app component's preferences, config and event bus.
        module.analyticsManager = new AnalyticsManagerImpl(DorvevoApp.getInstance(), app.getAppPreferences(), app.getAppConfig(),
                app.getEventBus()) {
            @Override
            protected void sendSegmentTrack(String event, Properties props, Options options) {
                sent.add(event);
                sentProps.add(props);
            }
        };
        return module;
    }
}
