/*
 * Dagger MembersInjector for AlbumsItemViewHolder. It keeps providers for ImageLoaderProvider and
 * UserStore and, in injectMembers, assigns one get() from each to the holder's imageLoader and
 * store fields.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.stores.UserStore;

public final class AlbumsItemViewHolder_MembersInjector
    implements MembersInjector<AlbumsItemViewHolder> {
  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  private final Provider<UserStore> storeProvider;

  public AlbumsItemViewHolder_MembersInjector(
      Provider<ImageLoaderProvider> imageLoaderProvider, Provider<UserStore> storeProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public void injectMembers(AlbumsItemViewHolder instance) {
    // A null holder is rejected with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again; whether they hand back the same objects depends on
    // the providers passed in.
    instance.imageLoader = imageLoaderProvider.get();
    instance.store = storeProvider.get();
  }

  public static MembersInjector<AlbumsItemViewHolder> create(
      Provider<ImageLoaderProvider> imageLoaderProvider, Provider<UserStore> storeProvider) {
    return new AlbumsItemViewHolder_MembersInjector(imageLoaderProvider, storeProvider);
  }
}
