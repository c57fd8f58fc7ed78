/*
 * Holds three providers and, on each injectMembers call, writes one value from each into an
 * AlbumShareNueView. Construction only captures the providers, so nothing is fetched until a view
 * is injected.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import javax.inject.Provider;

/**
 * Dagger injector for AlbumShareNueView's displayHelper, randomRange and userPrefs fields.
 */
public final class AlbumShareNueViewMembersInjector implements MembersInjector<AlbumShareNueView> {
  /**
   * userProvider yields the DisplayHelper, dataProvider the CountFormatter and analyticsProvider
   * the AppPreferences. Which view field each feeds is set in injectMembers.
   */
  private final Provider<DisplayHelper> userProvider;
  private final Provider<CountFormatter> dataProvider;
  private final Provider<AppPreferences> analyticsProvider;

  public AlbumShareNueViewMembersInjector(Provider<DisplayHelper> userProvider, Provider<CountFormatter> dataProvider, Provider<AppPreferences> analyticsProvider) {
    assert userProvider != null;
    this.userProvider = userProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AlbumShareNueView> create(Provider<DisplayHelper> userProvider, Provider<CountFormatter> dataProvider, Provider<AppPreferences> analyticsProvider) {
    return new AlbumShareNueViewMembersInjector(userProvider, dataProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(AlbumShareNueView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this order. If a provider throws, the fields before it are already set
    // and the rest keep their old values.
    instance.displayHelper = userProvider.get();
    instance.randomRange = dataProvider.get();
    instance.userPrefs = analyticsProvider.get();
  }
}
