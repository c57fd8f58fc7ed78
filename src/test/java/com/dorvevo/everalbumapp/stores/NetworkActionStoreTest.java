/*
 * One test sends a CreateAlbumRequest through NetworkActionStore. It uses real AppPreferences over
 * a SharedPreferences file named test, an API proxy whose createAlbum returns an empty list, and a
 * connectivity proxy that always reports online. With immediate schedulers the request completes
 * inside dispatch. The test then checks that exactly one result event arrived with no error, that
 * the first-album and share-tip flags are set, and that the fingerprint lock flag stays off.
 */
package com.dorvevo.everalbumapp.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.actions.network.albums.CreateAlbumRequest;
import com.dorvevo.everalbumapp.stores.events.network.albums.CreateAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.dorvevo.flux.event.RxEventStream;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class NetworkActionStoreTest {

    public static class Listener {
        /**
         * Collects every CreateAlbumResultEvent posted while the listener is registered, in
         * arrival order.
         */
        final List<CreateAlbumResultEvent> results = new ArrayList<>();

        public void onEvent(CreateAlbumResultEvent event) {
            results.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void unregister() {
        // EventBus is a singleton, so the listener is removed after the test to keep it out of
        // other tests.
        EventBus.getInstance().unregister(listener);
    }

    @Test
    public void theFirstAlbumCreatedTurnsOnTheShareTipAndLeavesTheAppLockAlone() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Real preferences are used so the flags the store writes can be read back by the
        // assertions below.
        AppPreferences preferences = new AppPreferences(
                context.getSharedPreferences("test", Context.MODE_PRIVATE), gson,
                new SharedPrefsStore(context.getContentResolver(), gson));
        EvernetApi api = fake(EvernetApi.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Every other API method returns null, so createAlbum is the only call this flow
                // can make.
                return method.getName().equals("createAlbum")
                        ? Observable.just(Collections.<List<JsonElement[]>>emptyList()) : null;
            }
        });
        ConnectivityMonitor online = fake(ConnectivityMonitor.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // The boxed true is returned as the primitive boolean of isNetworkConnected.
                return method.getName().equals("isNetworkConnected") ? true : null;
            }
        });
        FluxStore fluxStore = new FluxStore();
        EventBus eventBus = EventBus.getInstance();
        eventBus.register(listener);
        // The proxies built with a null handler answer every call with null, or with false for
        // boolean methods, and the nulls stand for collaborators this flow doesn't use.
        new NetworkActionStore(fluxStore, eventBus, new RxEventStream(), fake(StoreQueries.class, null),
                online, preferences, null, Schedulers.immediate(), Schedulers.immediate(),
                new AuthTokenHolder(), api, null, fake(AnalyticsManager.class, null));

        new Dispatcher(fluxStore).dispatch("a_network_request",
                new CreateAlbumRequest("Trip", new long[]{1L}));

        assertEquals(1, listener.results.size());
        assertNull(listener.results.get(0).getError());
        assertTrue(preferences.hasCreatedFirstAlbum());
        assertTrue(preferences.isShowAlbumShareNue());
        // Creating the first album must not enable the fingerprint lock; it stays at its false
        // default.
        assertFalse(preferences.isFingerprintLockEnabled());
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result = handler == null ? null : handler.invoke(proxy, method, args);
                        if (result == null && method.getReturnType() == boolean.class) {
                            return false;
                        }
                        return result;
                    }
                });
    }
}
