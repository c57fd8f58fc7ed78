/*
 * Builds a new MediaShareHelper on each get call by taking one instance from each of six providers
 * and passing them to its constructor. The constructor checks the providers only with assert
 * statements, which take effect only when assertions are enabled. create is a static shortcut to
 * the constructor.
 */
package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;

public final class MediaShareHelperFactory implements dagger.internal.Factory<MediaShareHelper> {
  private final javax.inject.Provider<StoreQueries> mediaStoreProvider;
  private final javax.inject.Provider<AnalyticsManager> analyticsProvider;
  /**
   * Despite its name this provider supplies AppPreferences, and storesProvider below supplies the
   * UserStore.
   */
  private final javax.inject.Provider<AppPreferences> sessionProvider;
  private final javax.inject.Provider<UserStore> storesProvider;
  private final javax.inject.Provider<EvernetApi> apiProvider;
  private final javax.inject.Provider<ActivityLifecycleTracker> appProvider;

  public MediaShareHelperFactory(javax.inject.Provider<StoreQueries> mediaStoreProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider, javax.inject.Provider<AppPreferences> sessionProvider,
      javax.inject.Provider<UserStore> storesProvider, javax.inject.Provider<EvernetApi> apiProvider,
      javax.inject.Provider<ActivityLifecycleTracker> appProvider) {
    assert mediaStoreProvider != null;
    this.mediaStoreProvider = mediaStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert storesProvider != null;
    this.storesProvider = storesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public MediaShareHelper get() {
    // Arguments follow the helper's constructor order: store queries, analytics, preferences, user
    // store, api, lifecycle tracker. Each call makes a fresh helper, which registers itself with
    // the tracker it receives.
    return new MediaShareHelper(mediaStoreProvider.get(), analyticsProvider.get(), sessionProvider.get(), storesProvider.get(), apiProvider.get(), appProvider.get());
  }

  public static dagger.internal.Factory<MediaShareHelper> create(javax.inject.Provider<StoreQueries> mediaStoreProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider, javax.inject.Provider<AppPreferences> sessionProvider,
      javax.inject.Provider<UserStore> storesProvider, javax.inject.Provider<EvernetApi> apiProvider,
      javax.inject.Provider<ActivityLifecycleTracker> appProvider) {
    return new MediaShareHelperFactory(mediaStoreProvider, analyticsProvider, sessionProvider, storesProvider, apiProvider, appProvider);
  }
}
