/*
 * React Native bridge module that lets JavaScript send analytics. trackEvent copies the JS
 * property map into Segment Properties, converting each value with getValue, flips a preference
 * for one friends-tag event, then hands everything to AnalyticsManager.trackNamedEvent. Both
 * collaborators are injected from the app component when the module is constructed, and
 * getConstants gives JavaScript one event-name constant.
 */
package com.dorvevo.everalbumapp.analytics;

import com.segment.analytics.Properties;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.UnexpectedNativeTypeException;

import java.util.HashMap;
import java.util.Map;

public class RNAnalyticsModule extends ReactContextBaseJavaModule {

    /**
     * Injected; used only to record the tagged-cluster flag in trackEvent.
     */
    AppPreferences sharedPreferencesManager;
    AnalyticsManager analyticsManager;

    public RNAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // Fills sharedPreferencesManager and analyticsManager through
        // RNAnalyticsModule_MembersInjector; trackEvent relies on both being set.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under the name "Analytics".
        return "Analytics";
    }

    @ReactMethod
    public void trackEvent(String event, boolean enqueue, ReadableMap properties) {
        Properties organizedProps = new Properties();
        // A null map from JavaScript yields an empty Properties object rather than null.
        if (properties != null) {
            ReadableMapKeySetIterator iterator = properties.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // Values that are not boolean, number or string are still added, with a null value.
                organizedProps.putValue(key, getValue(key, properties));
            }
        }

        // The comparison is called on event, so a null event name throws here before anything is
        // tracked. Besides being tracked, this one event records that the user has tagged a
        // cluster.
        if (event.equals("friends:card:tag:confirm")){
            sharedPreferencesManager.setHasTaggedCluster(true);
        }

        analyticsManager.trackNamedEvent(event, enqueue, organizedProps);
    }

    // Tries boolean, then number (int when whole), then string; null when none of them fits.
    private Object getValue(String key, ReadableMap properties) {
        Object value;
        try {
            // Each getter throws UnexpectedNativeTypeException on a type mismatch, which moves the
            // check on to the next type.
            value = properties.getBoolean(key);
        } catch (UnexpectedNativeTypeException e) {
            try {
                double number = properties.getDouble(key);
                // Example: 3.0 is whole and becomes Integer 3, while 2.5 stays Double 2.5.
                value = number == Math.rint(number) ? (Object) Integer.valueOf((int) number) : Double.valueOf(number);
            } catch (UnexpectedNativeTypeException i) {
                try {
                    value = properties.getString(key);
                } catch (UnexpectedNativeTypeException j) {
                    value = null;
                }
            }
        }
        return value;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // JavaScript sees this map as the module's constants.
        constants.put("FRIENDS_VIEWED_EVENT", "friends_viewed_event");
        return constants;
    }

}
