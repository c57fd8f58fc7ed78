/*
 * Builds UserStore instances for Dagger. The constructor keeps a members injector and fourteen
 * providers. Each get() pulls one value from every provider, passes them to the UserStore
 * constructor, and runs the members injector on the new object before returning it. The static
 * create method wires up a factory from those same fifteen arguments. Nothing is cached here, so
 * every get() yields a fresh store.
 */
package com.dorvevo.everalbumapp.stores;

import android.content.Context;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AppStoreFactory implements Factory<UserStore> {
  /**
   * Applied to each new UserStore after its constructor returns, for injection done on fields or
   * methods rather than through the constructor.
   */
  private final MembersInjector<UserStore> storeLazy;
  /**
   * Providers, not values, are stored, so each value is fetched again on every createStore call;
   * whether two stores then share an object is up to the provider.
   */
  private final Provider<Context> context;
  private final Provider<FluxStore> dataSource;
  private final Provider<EventBus> cache;
  private final Provider<EventStream> sync;
  private final Provider<AppPreferences> preferences;
  private final Provider<StoreQueries> everstore;
  private final Provider<AuthResultHelper> socialAccount;
  private final Provider<SocialManager> socialSync;
  private final Provider<EvernetApi> network;
  private final Provider<AnalyticsManager> analytics;
  private final Provider<ActivityLifecycleTracker> app;
  private final Provider<NotificationAlbumLoader> gcm;
  private final Provider<ConnectivityMonitor> connectivity;
  private final Provider<CrashReporter> analyticsTracker;

  @Override
  public UserStore get() {
    // Delegates so that Dagger's get() and a direct createStore() call build stores the same way.
    return createStore();
  }

  public AppStoreFactory(
      MembersInjector<UserStore> storeLazy,
      Provider<Context> context,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<AppPreferences> preferences,
      Provider<StoreQueries> everstore,
      Provider<AuthResultHelper> socialAccount,
      Provider<SocialManager> socialSync,
      Provider<EvernetApi> network,
      Provider<AnalyticsManager> analytics,
      Provider<ActivityLifecycleTracker> app,
      Provider<NotificationAlbumLoader> gcm,
      Provider<ConnectivityMonitor> connectivity,
      Provider<CrashReporter> analyticsTracker) {
    // These checks only run when the JVM has assertions enabled; without them a null provider is
    // stored and fails with a NullPointerException only when createStore calls get() on it.
    assert storeLazy != null;
    this.storeLazy = storeLazy;
    assert context != null;
    this.context = context;
    assert dataSource != null;
    this.dataSource = dataSource;
    assert cache != null;
    this.cache = cache;
    assert sync != null;
    this.sync = sync;
    assert preferences != null;
    this.preferences = preferences;
    assert everstore != null;
    this.everstore = everstore;
    assert socialAccount != null;
    this.socialAccount = socialAccount;
    assert socialSync != null;
    this.socialSync = socialSync;
    assert network != null;
    this.network = network;
    assert analytics != null;
    this.analytics = analytics;
    assert app != null;
    this.app = app;
    assert gcm != null;
    this.gcm = gcm;
    assert connectivity != null;
    this.connectivity = connectivity;
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
  }

  public UserStore createStore() {
    // Java evaluates the fourteen arguments left to right, so the providers are called in this
    // order before the constructor runs; injectMembers then injects the new store and returns that
    // same object. Example: two get() calls make twenty-eight provider calls and two distinct
    // stores.
    return MembersInjectors.injectMembers(
        storeLazy,
        new UserStore(
            context.get(),
            dataSource.get(),
            cache.get(),
            sync.get(),
            preferences.get(),
            everstore.get(),
            socialAccount.get(),
            socialSync.get(),
            network.get(),
            analytics.get(),
            app.get(),
            gcm.get(),
            connectivity.get(),
            analyticsTracker.get()));
  }

  /**
   * Each call returns a new factory holding the given injector and providers; nothing is shared
   * between factories.
   */
  public static Factory<UserStore> create(
      MembersInjector<UserStore> storeLazy,
      Provider<Context> context,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<AppPreferences> preferences,
      Provider<StoreQueries> everstore,
      Provider<AuthResultHelper> socialAccount,
      Provider<SocialManager> socialSync,
      Provider<EvernetApi> network,
      Provider<AnalyticsManager> analytics,
      Provider<ActivityLifecycleTracker> app,
      Provider<NotificationAlbumLoader> gcm,
      Provider<ConnectivityMonitor> connectivity,
      Provider<CrashReporter> analyticsTracker) {
    return new AppStoreFactory(storeLazy, context, dataSource, cache, sync, preferences, everstore,
        socialAccount, socialSync, network, analytics, app, gcm, connectivity, analyticsTracker);
  }
}
