package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.share.MediaShareHelper;

import javax.inject.Provider;

/**
 * Provider names do not match the fields they fill: storeProvider sets imageLoader and appProvider
 * sets actionBarStyler.
 */
public final class ExploreCollectionBrowserActivityMembersInjector
    implements MembersInjector<ExploreCollectionBrowserActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<ImageLoaderProvider> storeProvider;

  private final Provider<MediaShareHelper> shareProvider;

  private final Provider<DisplayHelper> appProvider;

  public ExploreCollectionBrowserActivityMembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ImageLoaderProvider> storeProvider,
      Provider<MediaShareHelper> shareProvider,
      Provider<DisplayHelper> appProvider) {
    // Asserts hold only with assertions enabled; otherwise a null provider fails later, on
    // injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert shareProvider != null;
    this.shareProvider = shareProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<ExploreCollectionBrowserActivity> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ImageLoaderProvider> storeProvider,
      Provider<MediaShareHelper> shareProvider,
      Provider<DisplayHelper> appProvider) {
    // All four provider types differ, so passing them in the wrong order fails to compile.
    return new ExploreCollectionBrowserActivityMembersInjector(
        analyticsProvider, storeProvider, shareProvider, appProvider);
  }

  @Override
  public void injectMembers(ExploreCollectionBrowserActivity instance) {
    // A null activity is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.imageLoader = storeProvider.get();
    instance.shareHelper = shareProvider.get();
    instance.displayHelper = appProvider.get();
  }
}
