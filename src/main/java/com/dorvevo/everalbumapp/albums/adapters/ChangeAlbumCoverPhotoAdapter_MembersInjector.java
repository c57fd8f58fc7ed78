package com.dorvevo.everalbumapp.albums.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

/**
 * The provider names don't match the fields they fill. repositoryProvider fills urlBuilder,
 * mapperProvider fills dataStore, and photoRepositoryProvider fills requestManager. Keep this
 * pairing if parameters are reordered.
 */
public final class ChangeAlbumCoverPhotoAdapter_MembersInjector implements MembersInjector<ChangeAlbumCoverPhotoAdapter> {
  private final Provider<MediaUrlBuilder> repositoryProvider;

  private final Provider<StoreQueries> mapperProvider;

  private final Provider<ImageLoaderProvider> photoRepositoryProvider;

  public ChangeAlbumCoverPhotoAdapter_MembersInjector(
      Provider<MediaUrlBuilder> repositoryProvider, Provider<StoreQueries> mapperProvider, Provider<ImageLoaderProvider> photoRepositoryProvider) {
    // Asserts only run with assertions enabled. Otherwise a null provider fails at injectMembers.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert photoRepositoryProvider != null;
    this.photoRepositoryProvider = photoRepositoryProvider;
  }

  public static MembersInjector<ChangeAlbumCoverPhotoAdapter> create(
      Provider<MediaUrlBuilder> repositoryProvider, Provider<StoreQueries> mapperProvider, Provider<ImageLoaderProvider> photoRepositoryProvider) {
    return new ChangeAlbumCoverPhotoAdapter_MembersInjector(repositoryProvider, mapperProvider, photoRepositoryProvider);
  }

  @Override
  public void injectMembers(ChangeAlbumCoverPhotoAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order has no effect here; each field is set independently.
    instance.urlBuilder = repositoryProvider.get();
    instance.dataStore = mapperProvider.get();
    instance.requestManager = photoRepositoryProvider.get();
  }

}
