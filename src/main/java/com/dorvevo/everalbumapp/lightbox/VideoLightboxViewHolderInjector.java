/*
 * Dagger members injector for VideoLightboxViewHolder. The holder's inherited members are filled
 * first, through the static helpers of VideoPlayerViewHolder_MembersInjector. Its own fields,
 * mediaUrlBuilder, userStore and displayHelper, are set afterwards from this class's providers.
 * The static create method is a factory that only calls the constructor.
 */
package com.dorvevo.everalbumapp.lightbox;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

public final class VideoLightboxViewHolderInjector implements MembersInjector<VideoLightboxViewHolder> {
  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  private final Provider<DisplayHelper> preferencesProvider;

  /**
   * Supplies the MediaUrlBuilder assigned to mediaUrlBuilder.
   */
  private final Provider<MediaUrlBuilder> playbackControllerProvider;

  private final Provider<UserStore> sessionStoreProvider;

  public VideoLightboxViewHolderInjector(Provider<ImageLoaderProvider> imageLoaderProvider, Provider<DisplayHelper> preferencesProvider, Provider<MediaUrlBuilder> playbackControllerProvider, Provider<UserStore> sessionStoreProvider) {  
    // The asserts check for null providers only when JVM assertions are enabled.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert playbackControllerProvider != null;
    this.playbackControllerProvider = playbackControllerProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  public static MembersInjector<VideoLightboxViewHolder> create(Provider<ImageLoaderProvider> imageLoaderProvider, Provider<DisplayHelper> preferencesProvider, Provider<MediaUrlBuilder> playbackControllerProvider, Provider<UserStore> sessionStoreProvider) {  
      return new VideoLightboxViewHolderInjector(imageLoaderProvider, preferencesProvider, playbackControllerProvider, sessionStoreProvider);
  }

  @Override
  public void injectMembers(VideoLightboxViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These helpers receive the providers themselves rather than values taken from them.
    VideoPlayerViewHolder_MembersInjector.injectImageLoader(instance, imageLoaderProvider);
    VideoPlayerViewHolder_MembersInjector.injectUser(instance, preferencesProvider);
    // Each get() is read per injection, so sharing between holders depends on the provider's
    // scope.
    instance.mediaUrlBuilder = playbackControllerProvider.get();
    instance.userStore = sessionStoreProvider.get();
    instance.displayHelper = preferencesProvider.get();
  }
}
