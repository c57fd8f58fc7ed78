package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;

/**
 * Every get() builds a new MediaShareHelper from the providers' current values. Each construction
 * registers another sharing listener with the tracker.
 */
public final class MediaShareHelperFactory implements a.a.b_2<MediaShareHelper> {
  private final javax.a.a_2<StoreQueries> mediaStoreProvider;
  private final javax.a.a_2<AnalyticsManager> analyticsProvider;
  private final javax.a.a_2<AppPreferences> sessionProvider;
  private final javax.a.a_2<UserStore> storesProvider;
  private final javax.a.a_2<EvernetApi> apiProvider;
  private final javax.a.a_2<ActivityLifecycleTracker> appProvider;

  public MediaShareHelperFactory(javax.a.a_2<StoreQueries> mediaStoreProvider,
      javax.a.a_2<AnalyticsManager> analyticsProvider, javax.a.a_2<AppPreferences> sessionProvider,
      javax.a.a_2<UserStore> storesProvider, javax.a.a_2<EvernetApi> apiProvider,
      javax.a.a_2<ActivityLifecycleTracker> appProvider) {
    // These asserts run only when assertions are enabled. Without them, a null provider fails
    // later, at get().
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
    return new MediaShareHelper(mediaStoreProvider.get(), analyticsProvider.get(), sessionProvider.get(), storesProvider.get(), apiProvider.get(), appProvider.get());
  }

  /**
   * This does the same as the constructor but is typed as the generic factory.
   */
  public static a.a.b_2<MediaShareHelper> create(javax.a.a_2<StoreQueries> mediaStoreProvider,
      javax.a.a_2<AnalyticsManager> analyticsProvider, javax.a.a_2<AppPreferences> sessionProvider,
      javax.a.a_2<UserStore> storesProvider, javax.a.a_2<EvernetApi> apiProvider,
      javax.a.a_2<ActivityLifecycleTracker> appProvider) {
    return new MediaShareHelperFactory(mediaStoreProvider, analyticsProvider, sessionProvider, storesProvider, apiProvider, appProvider);
  }
}
