/*
 * Calls RNTaplyticsModule.getTaplyticsValues with a map holding a string, a boolean and an
 * integer, then checks the map the promise resolves with: the string and boolean keys are there
 * and the integer key is not.
 */
package com.dorvevo.everalbumapp.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RNTaplyticsModuleTest {

    /** String and boolean variables come back with their values; other types are left out. */
    @Test
    public void resolvesStringAndBooleanVariables() {
        final AtomicReference<Object> resolved = new AtomicReference<>();
        // The module runs on a bare ReactApplicationContext over the Robolectric application, with
        // no React instance behind it.
        RNTaplyticsModule module = new RNTaplyticsModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        // The promise keeps only its first resolve argument and has no reject callback. The
        // assertions run right after the call with no looper idling, so the test expects the
        // promise to resolve before the call returns.
        module.getTaplyticsValues(JavaOnlyMap.of("title", "Hello", "show_card", true, "count", 3),
                new PromiseImpl(new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        resolved.set(args[0]);
                    }
                }, null));

        ReadableMap values = (ReadableMap) resolved.get();
        assertEquals("Hello", values.getString("title"));
        assertEquals(true, values.getBoolean("show_card"));
        // The integer entry "count" is left out of the result and is not turned into another type.
        assertFalse(values.hasKey("count"));
    }
}
