/*
 * Holds one Dagger Provider per injected field of LauncherActivity and, in injectMembers, writes
 * each field with the value its provider returns. The fields are package-private, which lets this
 * class in the same package assign them directly. create and the constructor take the providers in
 * the same fixed order that injectMembers relies on.
 */
package com.dorvevo.everalbumapp.activities;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;

import okhttp3.OkHttpClient;

import rx.Scheduler;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
    /**
     * Providers are stored instead of values, so each injectMembers call asks every provider
     * again; whether that yields a shared or a fresh instance depends on the provider's binding
     * scope.
     */
    private final Provider<AnalyticsManager> analyticsProvider;

    private final Provider<UserStore> userStoreProvider;

    private final Provider<AppPreferences> sessionManagerProvider;

    private final Provider<Dispatcher> eventTrackerProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> mainSchedulerProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    public LauncherActivity_MembersInjector(
            Provider<AnalyticsManager> analyticsProvider,
            Provider<UserStore> userStoreProvider,
            Provider<AppPreferences> sessionManagerProvider,
            Provider<Dispatcher> eventTrackerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<OkHttpClient> httpClientProvider) {  
        // These are Java assert statements, which run only when assertions are enabled; otherwise
        // a null provider is accepted here and fails later in injectMembers with a
        // NullPointerException.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;  
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;  
        assert sessionManagerProvider != null;
        this.sessionManagerProvider = sessionManagerProvider;  
        assert eventTrackerProvider != null;
        this.eventTrackerProvider = eventTrackerProvider;  
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;  
        assert ioSchedulerProvider != null;
        this.ioSchedulerProvider = ioSchedulerProvider;  
        assert mainSchedulerProvider != null;
        this.mainSchedulerProvider = mainSchedulerProvider;  
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Arguments pass through in constructor order; swapping the two Scheduler providers would
     * still compile but would put the IO and main schedulers into each other's fields.
     */
    public static MembersInjector<LauncherActivity> create(
            Provider<AnalyticsManager> analyticsProvider,
            Provider<UserStore> userStoreProvider,
            Provider<AppPreferences> sessionManagerProvider,
            Provider<Dispatcher> eventTrackerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> mainSchedulerProvider,
            Provider<OkHttpClient> httpClientProvider) {  
        return new LauncherActivity_MembersInjector(
                analyticsProvider,
                userStoreProvider,
                sessionManagerProvider,
                eventTrackerProvider,
                eventBusProvider,
                ioSchedulerProvider,
                mainSchedulerProvider,
                httpClientProvider);
    }

    @Override
    public void injectMembers(LauncherActivity instance) {
        // A null activity fails at once with an explicit message rather than at the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.analytics = analyticsProvider.get();
        instance.userStore = userStoreProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.eventTracker = eventTrackerProvider.get();
        instance.eventBus = eventBusProvider.get();
        // These two fields share the Scheduler type, so only the constructor argument position
        // keeps the IO and main instances apart.
        instance.ioScheduler = ioSchedulerProvider.get();
        instance.mainScheduler = mainSchedulerProvider.get();
        instance.httpClient = httpClientProvider.get();
    }
}
