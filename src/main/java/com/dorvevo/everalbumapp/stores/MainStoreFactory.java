/*
 * Builds NetworkActionStore instances for Dagger. The factory holds eleven providers and a members
 * injector. Each get() fetches one value from every provider, constructs the store, and hands it
 * to the members injector before returning it. The static create method wraps the twelve arguments
 * in a new factory. No store is cached, so every get() makes a new one.
 */
package com.dorvevo.everalbumapp.stores;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.model.CurrentUser;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MainStoreFactory implements Factory<NetworkActionStore> {
  /**
   * Applied to the finished store after its constructor, so whatever it injects is in place only
   * once createStore returns.
   */
  private final MembersInjector<NetworkActionStore> storeLazy;
  private final Provider<FluxStore> dataSource;
  private final Provider<EventBus> cache;
  private final Provider<EventStream> sync;
  private final Provider<StoreQueries> everstore;
  private final Provider<ConnectivityMonitor> connectivity;
  private final Provider<AppPreferences> preferences;
  private final Provider<CurrentUser> session;
  private final Provider<AuthTokenHolder> api;
  private final Provider<EvernetApi> network;
  private final Provider<NotificationAlbumLoader> gcm;
  private final Provider<AnalyticsManager> analytics;

  @Override
  public NetworkActionStore get() {
    // Same path as createStore, so each Dagger lookup produces a separate store.
    return createStore();
  }

  public MainStoreFactory(
      MembersInjector<NetworkActionStore> storeLazy,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<StoreQueries> everstore,
      Provider<ConnectivityMonitor> connectivity,
      Provider<AppPreferences> preferences,
      Provider<CurrentUser> session,
      Provider<AuthTokenHolder> api,
      Provider<EvernetApi> network,
      Provider<NotificationAlbumLoader> gcm,
      Provider<AnalyticsManager> analytics) {
    // Assertions are off unless the JVM enables them, so these lines guard against null only in
    // that mode; otherwise a null shows up later as a NullPointerException in createStore.
    assert storeLazy != null;
    this.storeLazy = storeLazy;
    assert dataSource != null;
    this.dataSource = dataSource;
    assert cache != null;
    this.cache = cache;
    assert sync != null;
    this.sync = sync;
    assert everstore != null;
    this.everstore = everstore;
    assert connectivity != null;
    this.connectivity = connectivity;
    assert preferences != null;
    this.preferences = preferences;
    assert session != null;
    this.session = session;
    assert api != null;
    this.api = api;
    assert network != null;
    this.network = network;
    assert gcm != null;
    this.gcm = gcm;
    assert analytics != null;
    this.analytics = analytics;
  }

  /**
   * Constructor injection happens first, then storeLazy injects members into the finished object.
   * Each provider is asked once per store, so the CurrentUser from session is the one current when the
   * store is created.
   */
  public NetworkActionStore createStore() {
    // Argument order must follow the NetworkActionStore constructor, and the eleven providers are
    // queried left to right in exactly this order. Example: three get() calls mean thirty-three
    // provider calls and three distinct stores.
    return MembersInjectors.injectMembers(
        storeLazy,
        new NetworkActionStore(
            dataSource.get(),
            cache.get(),
            sync.get(),
            everstore.get(),
            connectivity.get(),
            preferences.get(),
            session.get(),
            api.get(),
            network.get(),
            gcm.get(),
            analytics.get()));
  }

  /**
   * Returns a new factory on each call; callers that want a single factory must keep the returned
   * object.
   */
  public static Factory<NetworkActionStore> create(
      MembersInjector<NetworkActionStore> storeLazy,
      Provider<FluxStore> dataSource,
      Provider<EventBus> cache,
      Provider<EventStream> sync,
      Provider<StoreQueries> everstore,
      Provider<ConnectivityMonitor> connectivity,
      Provider<AppPreferences> preferences,
      Provider<CurrentUser> session,
      Provider<AuthTokenHolder> api,
      Provider<EvernetApi> network,
      Provider<NotificationAlbumLoader> gcm,
      Provider<AnalyticsManager> analytics) {
    return new MainStoreFactory(storeLazy, dataSource, cache, sync, everstore, connectivity, preferences,
        session, api, network, gcm, analytics);
  }
}
