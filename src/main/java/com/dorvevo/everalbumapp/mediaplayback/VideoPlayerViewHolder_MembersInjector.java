/*
 * Copies one value from each of two providers into a VideoPlayerViewHolder's fields after it has
 * been constructed, either both at once through injectMembers or one field at a time through the
 * static helpers.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills imageLoader and user on an already constructed holder. imageLoader receives the
 * ImageLoaderProvider and user receives the DisplayHelper.
 */
public final class VideoPlayerViewHolder_MembersInjector<T> implements MembersInjector<VideoPlayerViewHolder<T>> {
  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  private final Provider<DisplayHelper> userProvider;

  public VideoPlayerViewHolder_MembersInjector(Provider<ImageLoaderProvider> imageLoaderProvider,
      Provider<DisplayHelper> userProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // on its first get.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static <T> MembersInjector<VideoPlayerViewHolder<T>> create(
      Provider<ImageLoaderProvider> imageLoaderProvider, Provider<DisplayHelper> userProvider) {
    return new VideoPlayerViewHolder_MembersInjector<T>(imageLoaderProvider, userProvider);
  }

  @Override
  public void injectMembers(VideoPlayerViewHolder<T> instance) {
    // A null holder is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.user = userProvider.get();
  }

  /**
   * The static helpers have no null check, so a null instance throws NullPointerException on the
   * field write.
   */
  public static <T> void injectImageLoader(
      VideoPlayerViewHolder<T> instance, Provider<ImageLoaderProvider> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static <T> void injectUser(
      VideoPlayerViewHolder<T> instance, Provider<DisplayHelper> userProvider) {
    instance.user = userProvider.get();
  }
}
