/*
 * Injects three fields of a ViewSharedMemorablesActivity, each from its own provider, after
 * rejecting a null activity with NullPointerException. create is a static shortcut to the
 * constructor.
 */
package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;

public final class ViewSharedMemorablesMembersInjector implements dagger.MembersInjector<ViewSharedMemorablesActivity> {
  private final javax.inject.Provider<AppPreferences> sessionProvider;
  private final javax.inject.Provider<AnalyticsManager> analyticsProvider;
  private final javax.inject.Provider<UserStore> storesProvider;

  public ViewSharedMemorablesMembersInjector(javax.inject.Provider<AppPreferences> sessionProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider, javax.inject.Provider<UserStore> storesProvider) {
    // The provider checks are assert statements only, so they have effect only when assertions are
    // enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storesProvider != null;
    this.storesProvider = storesProvider;
  }

  public static dagger.MembersInjector<ViewSharedMemorablesActivity> create(javax.inject.Provider<AppPreferences> sessionProvider,
      javax.inject.Provider<AnalyticsManager> analyticsProvider, javax.inject.Provider<UserStore> storesProvider) {
    return new ViewSharedMemorablesMembersInjector(sessionProvider, analyticsProvider, storesProvider);
  }

  @Override
  public void injectMembers(ViewSharedMemorablesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field, provider and type names all differ: shareStore receives AppPreferences from
    // sessionProvider, and accountStore receives UserStore from storesProvider, so match by type
    // when editing.
    instance.shareStore = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.accountStore = storesProvider.get();
  }
}
