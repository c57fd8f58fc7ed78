package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;

/**
 * Provider names and field names differ here.
 */
public final class ViewSharedMemorablesMembersInjector implements a.a_2<ViewSharedMemorablesActivity> {
  private final javax.a.a_2<AppPreferences> sessionProvider;
  private final javax.a.a_2<AnalyticsManager> analyticsProvider;
  private final javax.a.a_2<UserStore> storesProvider;

  public ViewSharedMemorablesMembersInjector(javax.a.a_2<AppPreferences> sessionProvider,
      javax.a.a_2<AnalyticsManager> analyticsProvider, javax.a.a_2<UserStore> storesProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storesProvider != null;
    this.storesProvider = storesProvider;
  }

  public static a.a_2<ViewSharedMemorablesActivity> create(javax.a.a_2<AppPreferences> sessionProvider,
      javax.a.a_2<AnalyticsManager> analyticsProvider, javax.a.a_2<UserStore> storesProvider) {
    return new ViewSharedMemorablesMembersInjector(sessionProvider, analyticsProvider, storesProvider);
  }

  @Override
  public void a(ViewSharedMemorablesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // sessionProvider fills shareStore and storesProvider fills accountStore. Keep this pairing
    // when editing, since nothing else ties each provider to its field.
    instance.shareStore = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.accountStore = storesProvider.get();
  }
}
