/*
 * Dagger members injector for ExploreCollectionBrowserActivity. It holds providers for analytics,
 * the image loader, the share helper and the display helper. On each injectMembers call it takes
 * one value from every provider and writes it to the matching activity field. Those fields must
 * stay non-private and in this package for the assignments to compile.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.share.MediaShareHelper;

import javax.inject.Provider;

public final class ExploreCollectionBrowserActivityMembersInjector
    implements MembersInjector<ExploreCollectionBrowserActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  private final Provider<MediaShareHelper> shareHelperProvider;

  private final Provider<DisplayHelper> displayHelperProvider;

  /**
   * Null checks take effect only when Java assertions are enabled; otherwise a null provider fails
   * at injection time.
   */
  public ExploreCollectionBrowserActivityMembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ImageLoaderProvider> imageLoaderProvider,
      Provider<MediaShareHelper> shareHelperProvider,
      Provider<DisplayHelper> displayHelperProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
  }

  public static MembersInjector<ExploreCollectionBrowserActivity> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ImageLoaderProvider> imageLoaderProvider,
      Provider<MediaShareHelper> shareHelperProvider,
      Provider<DisplayHelper> displayHelperProvider) {
    // Argument order is fixed: analytics, image loader, share helper, display helper.
    return new ExploreCollectionBrowserActivityMembersInjector(
        analyticsProvider, imageLoaderProvider, shareHelperProvider, displayHelperProvider);
  }

  @Override
  public void injectMembers(ExploreCollectionBrowserActivity instance) {
    // A null activity throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call fetches new values, so injecting twice may replace the fields with different
    // instances if the providers are unscoped.
    instance.analytics = analyticsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    instance.displayHelper = displayHelperProvider.get();
  }
}
