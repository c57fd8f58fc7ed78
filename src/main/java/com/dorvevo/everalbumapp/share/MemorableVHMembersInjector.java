package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

/**
 * thumbnailLoaderProvider fills imageLoader and formatterProvider fills deviceInfo. The names do
 * not match, so keep this pairing when editing.
 */
public final class MemorableVHMembersInjector implements a.a_2<ViewSharedMemorablesActivity.MemorableVH> {
  private final javax.a.a_2<ImageLoaderProvider> thumbnailLoaderProvider;
  private final javax.a.a_2<DisplayHelper> formatterProvider;

  public MemorableVHMembersInjector(javax.a.a_2<ImageLoaderProvider> thumbnailLoaderProvider,
      javax.a.a_2<DisplayHelper> formatterProvider) {
    assert thumbnailLoaderProvider != null;
    this.thumbnailLoaderProvider = thumbnailLoaderProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
  }

  public static a.a_2<ViewSharedMemorablesActivity.MemorableVH> create(javax.a.a_2<ImageLoaderProvider> thumbnailLoaderProvider,
      javax.a.a_2<DisplayHelper> formatterProvider) {
    return new MemorableVHMembersInjector(thumbnailLoaderProvider, formatterProvider);
  }

  @Override
  public void a(ViewSharedMemorablesActivity.MemorableVH instance) {
    // A null holder throws before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = thumbnailLoaderProvider.get();
    instance.deviceInfo = formatterProvider.get();
  }
}
