/*
 * Injects the image loader into an UploadThumbnailAdapter by writing settingsProvider's value into
 * its requestManager field, which the adapter reads when it binds each thumbnail.
 */
package com.dorvevo.everalbumapp.albums.activities;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.ImageLoaderProvider;

import javax.inject.Provider;

public final class UploadThumbnailAdapterMembersInjector implements MembersInjector<UploadThumbnailAdapter> {
  private final Provider<ImageLoaderProvider> settingsProvider;

  public UploadThumbnailAdapterMembersInjector(Provider<ImageLoaderProvider> settingsProvider) {  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<UploadThumbnailAdapter> create(Provider<ImageLoaderProvider> settingsProvider) {  
      return new UploadThumbnailAdapterMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(UploadThumbnailAdapter instance) {  
    // A null adapter is rejected with a NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.requestManager = settingsProvider.get();
  }
}
