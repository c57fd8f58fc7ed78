/*
 * Builds the Config native module on a ReactApplicationContext over the test application, then
 * calls getClientConfig with a promise whose resolve callback keeps its first argument. It checks
 * the module name and the api_url entry of the resolved map.
 */
package com.dorvevo.everalbumapp.feed;

import static org.junit.Assert.assertEquals;

import com.dorvevo.everalbumapp.RNConfigModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RNConfigModuleTest {

    /** Config.getClientConfig resolves with the client's endpoints, the API host first. */
    @Test
    public void clientConfigResolvesWithTheEndpoints() {
        final AtomicReference<Object> resolved = new AtomicReference<>();
        RNConfigModule config = new RNConfigModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

        // The reject callback is null, and the map is read right after the call, so
        // getClientConfig has to resolve before it returns.
        config.getClientConfig(new PromiseImpl(new Callback() {
            @Override
            public void invoke(Object... args) {
                resolved.set(args[0]);
            }
        }, null));

        ReadableMap map = (ReadableMap) resolved.get();
        assertEquals("Config", config.getName());
        // The expected URL goes through HostSetting.at, so it follows whatever host that mapping
        // gives for the tests.
        assertEquals(com.dorvevo.stubserver.HostSetting.at("https://api.photoapp.example/"), map.getString("api_url"));
    }
}
