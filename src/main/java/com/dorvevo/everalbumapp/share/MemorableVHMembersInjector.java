/*
 * Fills the image loader and display helper fields of a MemorableVH holder, taking a value from
 * each provider on every injection. A null holder is rejected before either provider is read.
 * create is a static shortcut to the constructor.
 */
package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

public final class MemorableVHMembersInjector implements dagger.MembersInjector<ViewSharedMemorablesActivity.MemorableVH> {
  private final javax.inject.Provider<ImageLoaderProvider> imageLoaderProvider;
  private final javax.inject.Provider<DisplayHelper> deviceInfoProvider;

  public MemorableVHMembersInjector(javax.inject.Provider<ImageLoaderProvider> imageLoaderProvider,
      javax.inject.Provider<DisplayHelper> deviceInfoProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static dagger.MembersInjector<ViewSharedMemorablesActivity.MemorableVH> create(javax.inject.Provider<ImageLoaderProvider> imageLoaderProvider,
      javax.inject.Provider<DisplayHelper> deviceInfoProvider) {
    return new MemorableVHMembersInjector(imageLoaderProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(ViewSharedMemorablesActivity.MemorableVH instance) {
    // Throws NullPointerException for a null holder before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
  }
}
