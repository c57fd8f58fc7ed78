/*
 * Tests ExploreStore by dispatching get_explore_home on a FluxStore and checking what it saves and
 * posts. EvernetApi and StoreQueries are dynamic proxies. The API returns the observable each test
 * supplies. The store queries read and write the snapshots map, keyed as /explore. Both schedulers
 * are immediate, so the whole fetch finishes inside dispatch and the assertions can follow
 * straight away. The listener sits on the singleton EventBus and is unregistered after each test
 * so that it doesn't collect events from other tests.
 */
package com.dorvevo.everalbumapp.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.everalbumapp.explore.ExploreHomeSnapshotUpdatedEvent;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.flux.event.RxEventStream;
import com.dorvevo.model.MediaEntry;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ExploreStoreTest {

    public static class Listener {
        /**
         * Events are kept in the order they are posted, so the tests can count them and read the
         * first.
         */
        final List<ExploreHomeSnapshotUpdatedEvent> events = new ArrayList<>();

        public void onEvent(ExploreHomeSnapshotUpdatedEvent event) {
            events.add(event);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, MediaEntry> snapshots = new HashMap<>();
    private final Listener listener = new Listener();

    @After
    public void unregister() {
        EventBus.getInstance().unregister(listener);
    }

    @Test
    public void aFetchedExploreHomeIsStoredAndPostedAsAnUpdate() {
        CategoriesResponse home = gson.fromJson("{\"hash\":\"h1\",\"categories\":[]}", CategoriesResponse.class);

        fetchExploreHome(Observable.just(home));

        // The saved entry's value holds the response hash, so a later fetch with the same hash can
        // be recognised.
        assertEquals("h1", snapshots.get("/explore").getValue());
        assertEquals(1, listener.events.size());
        assertEquals(home, listener.events.get(0).getSnapshot());
    }

    @Test
    public void anExploreHomeWithTheStoredHashPostsNothing() {
        // Seeds an entry whose value is the same hash h1 and whose label is "{}"; an unchanged
        // label below shows the entry was not overwritten.
        snapshots.put("/explore", new MediaEntry("/explore", "h1", false, "{}"));
        CategoriesResponse home = gson.fromJson("{\"hash\":\"h1\"}", CategoriesResponse.class);

        fetchExploreHome(Observable.just(home));

        assertEquals("{}", snapshots.get("/explore").getLabel());
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void aFailedFetchIsPostedWithItsError() {
        fetchExploreHome(Observable.<CategoriesResponse>error(new IOException("offline")));

        assertEquals(1, listener.events.size());
        // A failed fetch still posts exactly one event, with no snapshot and the error from the
        // observable.
        assertNull(listener.events.get(0).getSnapshot());
        assertEquals("offline", listener.events.get(0).getError().getMessage());
    }

    private void fetchExploreHome(final Observable<CategoriesResponse> response) {
        EvernetApi api = fake(EvernetApi.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Every other API method returns null, so the store may call only getExplore
                // during this fetch.
                return method.getName().equals("getExplore") ? response : null;
            }
        });
        StoreQueries store = fake(StoreQueries.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // The first argument is used as the map key for reads; saveUser stores the entry
                // under its own key.
                if (method.getName().equals("getUserByEmail")) {
                    return snapshots.get((String) args[0]);
                }
                if (method.getName().equals("saveUser")) {
                    MediaEntry entry = (MediaEntry) args[0];
                    snapshots.put(entry.getKey(), entry);
                }
                // Returning null works only for methods with object return types; a proxied
                // primitive method would throw a NullPointerException.
                return null;
            }
        });
        FluxStore fluxStore = new FluxStore();
        EventBus eventBus = EventBus.getInstance();
        // Registered before the store is built and before the dispatch, so no posted event is
        // missed.
        eventBus.register(listener);
        // The store is not kept in a variable; it has to be built before the dispatch below, which
        // reaches it through fluxStore.
        new ExploreStore(fluxStore, eventBus, new RxEventStream(), gson, api, store,
                Schedulers.immediate(), Schedulers.immediate());

        new Dispatcher(fluxStore).dispatch("get_explore_home");
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        // The proxy implements only the given interface, and every call goes to the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
