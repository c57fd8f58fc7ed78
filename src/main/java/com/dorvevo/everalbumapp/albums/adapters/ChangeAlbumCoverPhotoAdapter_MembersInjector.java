/*
 * Fills the urlBuilder, dataStore and requestManager fields of a ChangeAlbumCoverPhotoAdapter, one
 * provider per field. The constructor or create stores the three providers. Each injectMembers
 * call then asks every provider for a value and assigns it, after rejecting a null target.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

public final class ChangeAlbumCoverPhotoAdapter_MembersInjector implements MembersInjector<ChangeAlbumCoverPhotoAdapter> {
  private final Provider<MediaUrlBuilder> urlBuilderProvider;

  private final Provider<StoreQueries> dataStoreProvider;

  /**
   * Its ImageLoaderProvider values go into the field named requestManager.
   */
  private final Provider<ImageLoaderProvider> requestManagerProvider;

  public ChangeAlbumCoverPhotoAdapter_MembersInjector(
      Provider<MediaUrlBuilder> urlBuilderProvider, Provider<StoreQueries> dataStoreProvider, Provider<ImageLoaderProvider> requestManagerProvider) {
    // Checked only when assertions are enabled; a null provider slips through otherwise and fails
    // at get() during injection.
    assert urlBuilderProvider != null;
    this.urlBuilderProvider = urlBuilderProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert requestManagerProvider != null;
    this.requestManagerProvider = requestManagerProvider;
  }

  /**
   * Static factory that takes the same argument order as the constructor.
   */
  public static MembersInjector<ChangeAlbumCoverPhotoAdapter> create(
      Provider<MediaUrlBuilder> urlBuilderProvider, Provider<StoreQueries> dataStoreProvider, Provider<ImageLoaderProvider> requestManagerProvider) {
    return new ChangeAlbumCoverPhotoAdapter_MembersInjector(urlBuilderProvider, dataStoreProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(ChangeAlbumCoverPhotoAdapter instance) {
    // Rejecting null first means no provider is asked for a value when there is nothing to fill.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order; none reads another, so the order carries no
    // dependency.
    instance.urlBuilder = urlBuilderProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.requestManager = requestManagerProvider.get();
  }

}
