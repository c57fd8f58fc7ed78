package com.dorvevo.everalbumapp.stores;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.actions.network.auth.PayloadHolder;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.dorvevo.flux.event.RxEventStream;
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
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    public static class Listener {
        final List<UserAuthErrorEvent> errors = new ArrayList<>();

        public void onEvent(UserAuthErrorEvent event) {
            errors.add(event);
        }
    }

    private final Listener listener = new Listener();

    @After
    public void unregister() {
        EventBus.getInstance().unregister(listener);
    }

    @Test
    public void aRefusedSignInIsPostedAsAnAuthErrorWithTheServersMessage() {
        final InvocationHandler refusing = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return method.getName().equals("login")
                        ? Observable.error(new IOException("wrong password")) : null;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        AppPreferences preferences = new AppPreferences(
                context.getSharedPreferences("test", Context.MODE_PRIVATE), gson,
                new SharedPrefsStore(context.getContentResolver(), gson));
        FluxStore fluxStore = new FluxStore();
        EventBus eventBus = EventBus.getInstance();
        eventBus.register(listener);
        new UserStore(context, fluxStore, eventBus, new RxEventStream(), preferences,
                fake(StoreQueries.class, null), null, Schedulers.immediate(), Schedulers.immediate(),
                null, fake(EvernetApi.class, refusing), fake(AnalyticsManager.class, null), null, null,
                fake(ConnectivityMonitor.class, null), fake(CrashReporter.class, null));

        new Dispatcher(fluxStore).dispatch("a_sign_in",
                new PayloadHolder(new LoginRequest("ada@mail.example", "nope")));

        assertEquals(1, listener.errors.size());
        assertEquals("wrong password", listener.errors.get(0).getEvernetError().getMessage());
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
