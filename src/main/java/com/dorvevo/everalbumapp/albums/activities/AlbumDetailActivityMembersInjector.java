/*
 * Supplies an AlbumDetailActivity with its six dependencies from Dagger providers. The constructor
 * stores the providers once, and each injectMembers call reads every provider and writes the
 * result into one field of the activity. Provider names and activity field names do not line up,
 * so the assignment lines alone define which provider fills which field.
 */
package com.dorvevo.everalbumapp.albums.activities;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

public final class AlbumDetailActivityMembersInjector implements MembersInjector<AlbumDetailActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<ImageLoaderProvider> settingsProvider;

  private final Provider<DisplayHelper> userProvider;

  private final Provider<MediaShareHelper> shareProvider;

  private final Provider<UserStore> storesProvider;

  private final Provider<AppPreferences> apiProvider;

  /**
   * Each provider must be non-null, but the asserts check this only when Java assertions are
   * enabled; otherwise a null provider is stored and fails later at get().
   */
  public AlbumDetailActivityMembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<ImageLoaderProvider> settingsProvider, Provider<DisplayHelper> userProvider, Provider<MediaShareHelper> shareProvider, Provider<UserStore> storesProvider, Provider<AppPreferences> apiProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert shareProvider != null;
    this.shareProvider = shareProvider;
    assert storesProvider != null;
    this.storesProvider = storesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  /**
   * Static factory that passes the same six providers, in the same order, to the constructor.
   */
  public static MembersInjector<AlbumDetailActivity> create(Provider<AnalyticsManager> analyticsProvider, Provider<ImageLoaderProvider> settingsProvider, Provider<DisplayHelper> userProvider, Provider<MediaShareHelper> shareProvider, Provider<UserStore> storesProvider, Provider<AppPreferences> apiProvider) {  
      return new AlbumDetailActivityMembersInjector(analyticsProvider, settingsProvider, userProvider, shareProvider, storesProvider, apiProvider);
  }

  @Override
  public void injectMembers(AlbumDetailActivity instance) {  
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // get() runs on every injection, so whether two activities share an instance depends on how
    // each provider is scoped.
    instance.analytics = analyticsProvider.get();
    instance.imageLoader = settingsProvider.get();
    instance.displayHelper = userProvider.get();
    instance.shareHelper = shareProvider.get();
    instance.userStore = storesProvider.get();
    instance.featureFlags = apiProvider.get();
  }
}
