/*
 * Tests UserStore's handling of the a_sign_in action. The store is built with real AppPreferences
 * and a real SocialManager on the same FluxStore. The API proxy's login returns the observable
 * each test supplies, and the other collaborators are proxies that return null, or false for
 * boolean methods. Immediate schedulers make sign-in finish inside dispatch. A successful login
 * must keep the user's token and post it once as an AuthTokenEvent on the RxEventStream; a failed
 * login must leave the token null and post one UserAuthErrorEvent on the singleton EventBus.
 */
package com.dorvevo.everalbumapp.stores;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.actions.network.auth.PayloadHolder;
import com.dorvevo.everalbumapp.stores.events.AuthTokenEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.dorvevo.flux.event.Event;
import com.dorvevo.flux.event.RxEventStream;
import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    public static class Listener {
        /**
         * Collects each UserAuthErrorEvent posted while the listener is registered.
         */
        final List<UserAuthErrorEvent> errors = new ArrayList<>();

        public void onEvent(UserAuthErrorEvent event) {
            errors.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void unregister() {
        // Runs after both tests, although only the failed-sign-in test registers the listener.
        EventBus.getInstance().unregister(listener);
    }

    @Test
    public void aSignedInUserIsKeptAndItsTokenAnnounced() {
        // Only auth_token is set, so t1 is the token the store must keep and announce.
        final CurrentUser user = new Gson().fromJson("{\"auth_token\":\"t1\"}", CurrentUser.class);
        FluxStore fluxStore = new FluxStore();
        RxEventStream stream = new RxEventStream();
        final List<String> tokens = new ArrayList<>();
        // The subscription is made before the sign-in so that the AuthTokenEvent it causes is
        // recorded.
        stream.observe(AuthTokenEvent.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                tokens.add(((AuthTokenEvent) event).getAuthToken());
            }
        });
        UserStore store = userStore(fluxStore, stream, Observable.just(user));

        signIn(fluxStore);

        assertEquals("t1", store.getAuthToken());
        // A singleton list means the token was announced exactly once.
        assertEquals(Collections.singletonList("t1"), tokens);
    }

    @Test
    public void aRefusedSignInIsPostedAsAnAuthErrorWithTheServersMessage() {
        FluxStore fluxStore = new FluxStore();
        EventBus.getInstance().register(listener);
        UserStore store = userStore(fluxStore, new RxEventStream(),
                Observable.<CurrentUser>error(new IOException("wrong password")));

        signIn(fluxStore);

        // A failed login leaves no token in the store.
        assertEquals(null, store.getAuthToken());
        assertEquals(1, listener.errors.size());
        // The auth error carries the exception's message, here the login observable's own
        // IOException.
        assertEquals("wrong password", listener.errors.get(0).getEvernetError().getMessage());
    }

    private static void signIn(FluxStore fluxStore) {
        // The fake API ignores the credentials and answers login with the test's observable
        // whatever they are.
        new Dispatcher(fluxStore).dispatch("a_sign_in",
                new PayloadHolder(new LoginRequest("ada@mail.example", "secret")));
    }

    private static UserStore userStore(FluxStore fluxStore, RxEventStream stream,
                                       final Observable<CurrentUser> loginResult) {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        AppPreferences preferences = new AppPreferences(
                context.getSharedPreferences("test", Context.MODE_PRIVATE), gson,
                new SharedPrefsStore(context.getContentResolver(), gson));
        EvernetApi api = fake(EvernetApi.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("login") ? loginResult : null;
            }
        });
        EventBus eventBus = EventBus.getInstance();
        // A single crash reporter proxy is shared by SocialManager and UserStore.
        CrashReporter crashReporter = fake(CrashReporter.class, null);
        return new UserStore(context, fluxStore, eventBus, stream, preferences,
                fake(StoreQueries.class, null), null, Schedulers.immediate(), Schedulers.immediate(),
                new SocialManager(new Dispatcher(fluxStore), eventBus, crashReporter), api,
                fake(AnalyticsManager.class, null), null, null, fake(ConnectivityMonitor.class, null),
                crashReporter);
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
