/*
 * Fills NotificationHandler's six package-private collaborator fields, one from each provider,
 * through dagger's MembersInjector contract. The providers are stored at construction and queried
 * on every injectMembers call, so each handler receives whatever its providers return at that
 * moment.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationHandlerMembersInjector implements MembersInjector<NotificationHandler> {
  private final Provider<ActivityLifecycleTracker> settingsProvider;
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<NotificationAlbumLoader> albumLoaderProvider;
  private final Provider<ImageLoaderProvider> imageLoaderProvider;
  private final Provider<UserStore> storeProvider;
  private final Provider<DisplayHelper> screenInfoProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; otherwise a null
   * provider fails later, in injectMembers.
   */
  public NotificationHandlerMembersInjector(Provider<ActivityLifecycleTracker> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<NotificationAlbumLoader> albumLoaderProvider,
      Provider<ImageLoaderProvider> imageLoaderProvider,
      Provider<UserStore> storeProvider,
      Provider<DisplayHelper> screenInfoProvider) {  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert albumLoaderProvider != null;
    this.albumLoaderProvider = albumLoaderProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert screenInfoProvider != null;
    this.screenInfoProvider = screenInfoProvider;
  }

  public static MembersInjector<NotificationHandler> create(Provider<ActivityLifecycleTracker> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<NotificationAlbumLoader> albumLoaderProvider,
      Provider<ImageLoaderProvider> imageLoaderProvider,
      Provider<UserStore> storeProvider,
      Provider<DisplayHelper> screenInfoProvider) {
      return new NotificationHandlerMembersInjector(settingsProvider, analyticsProvider, albumLoaderProvider, imageLoaderProvider, storeProvider, screenInfoProvider);
  }

  @Override
  public void injectMembers(NotificationHandler instance) {  
    // A null handler is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields directly, which works only while NotificationHandler keeps them
    // non-private and in this package.
    instance.settings = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.albumLoader = albumLoaderProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.store = storeProvider.get();
    instance.screenInfo = screenInfoProvider.get();
  }

}
