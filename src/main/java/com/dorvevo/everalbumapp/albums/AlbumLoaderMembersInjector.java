/*
 * Supplies AlbumLoader's store field from a StoreQueries provider. AlbumLoader's constructor
 * requests injection from the app component before doing anything else.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

public final class AlbumLoaderMembersInjector implements MembersInjector<AlbumLoader> {
  private final Provider<StoreQueries> storeProvider;

  public AlbumLoaderMembersInjector(Provider<StoreQueries> storeProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<AlbumLoader> create(Provider<StoreQueries> storeProvider) {
    return new AlbumLoaderMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(AlbumLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per loader; the provider's scope decides whether loaders share a store.
    instance.store = storeProvider.get();
  }
}
