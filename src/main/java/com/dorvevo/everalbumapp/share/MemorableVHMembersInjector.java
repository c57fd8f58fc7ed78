package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

/**
 * thumbnailLoaderProvider fills imageLoader and formatterProvider fills deviceInfo. The names do
 * not match, so keep this pairing when editing.
 */
public final class MemorableVHMembersInjector implements dagger.MembersInjector<ViewSharedMemorablesActivity.MemorableVH> {
  private final javax.inject.Provider<ImageLoaderProvider> thumbnailLoaderProvider;
  private final javax.inject.Provider<DisplayHelper> formatterProvider;

  public MemorableVHMembersInjector(javax.inject.Provider<ImageLoaderProvider> thumbnailLoaderProvider,
      javax.inject.Provider<DisplayHelper> formatterProvider) {
    assert thumbnailLoaderProvider != null;
    this.thumbnailLoaderProvider = thumbnailLoaderProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
  }

  public static dagger.MembersInjector<ViewSharedMemorablesActivity.MemorableVH> create(javax.inject.Provider<ImageLoaderProvider> thumbnailLoaderProvider,
      javax.inject.Provider<DisplayHelper> formatterProvider) {
    return new MemorableVHMembersInjector(thumbnailLoaderProvider, formatterProvider);
  }

  @Override
  public void injectMembers(ViewSharedMemorablesActivity.MemorableVH instance) {
    // A null holder throws before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = thumbnailLoaderProvider.get();
    instance.deviceInfo = formatterProvider.get();
  }
}
