package com.dorvevo.everalbumapp.stores;

import android.content.Context;

import com.dorvevo.everalbumapp.AppEnvironment;
import com.dorvevo.everalbumapp.analytics.Analytics;
import com.dorvevo.everalbumapp.analytics.AnalyticsTracker;
import com.dorvevo.everalbumapp.gcm.GcmManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.accounts.SocialAccountManager;
import com.dorvevo.everalbumapp.social.sync.SocialSyncManager;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.Everstore;
import com.dorvevo.evernet.NetworkClient;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Same pattern as the NetworkActionStore factory: a fresh UserStore on every get(), with no
 * caching in this class.
 */
public final class AppStoreFactory implements Factory<UserStore> {
  private final MembersInjector<UserStore> storeLazy;
  private final Provider<Context> context;
  private final Provider<FluxStore> dataSource;
  private final Provider<EventBus> cache;
  private final Provider<EventStream> sync;
  private final Provider<AppPreferences> preferences;
  private final Provider<Everstore> everstore;
  private final Provider<SocialAccountManager> socialAccount;
  private final Provider<SocialSyncManager> socialSync;
  private final Provider<NetworkClient> network;
  private final Provider<Analytics> analytics;
  private final Provider<AppEnvironment> app;
  private final Provider<GcmManager> gcm;
  private final Provider<ConnectivityMonitor> connectivity;
  private final Provider<AnalyticsTracker> analyticsTracker;

  /**
   * get() and createStore() take the same path, so both return a new, fully injected store.
   */
  @Override
  public UserStore get() {
    return createStore();
  }

  public AppStoreFactory(
      MembersInjector<UserStore> storeLazy,
      Provider<Context> context,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<AppPreferences> preferences,
      Provider<Everstore> everstore,
      Provider<SocialAccountManager> socialAccount,
      Provider<SocialSyncManager> socialSync,
      Provider<NetworkClient> network,
      Provider<Analytics> analytics,
      Provider<AppEnvironment> app,
      Provider<GcmManager> gcm,
      Provider<ConnectivityMonitor> connectivity,
      Provider<AnalyticsTracker> analyticsTracker) {
    // Asserts are checked only when assertions are enabled. Without them a null provider gets
    // through and throws NullPointerException when createStore calls get() on it.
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

  /**
   * The UserStore constructor receives all fourteen dependencies before storeLazy injects its
   * members, so constructor code cannot rely on injected fields. Every provider is called once per
   * store, in argument order.
   */
  public UserStore createStore() {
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
   * Static counterpart of the constructor; the fifteen arguments pass through unchanged and in the
   * same order.
   */
  public static Factory<UserStore> create(
      MembersInjector<UserStore> storeLazy,
      Provider<Context> context,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<AppPreferences> preferences,
      Provider<Everstore> everstore,
      Provider<SocialAccountManager> socialAccount,
      Provider<SocialSyncManager> socialSync,
      Provider<NetworkClient> network,
      Provider<Analytics> analytics,
      Provider<AppEnvironment> app,
      Provider<GcmManager> gcm,
      Provider<ConnectivityMonitor> connectivity,
      Provider<AnalyticsTracker> analyticsTracker) {
    return new AppStoreFactory(storeLazy, context, dataSource, cache, sync, preferences, everstore,
        socialAccount, socialSync, network, analytics, app, gcm, connectivity, analyticsTracker);
  }
}
