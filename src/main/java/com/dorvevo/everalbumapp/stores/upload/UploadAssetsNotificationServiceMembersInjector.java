/*
 * Dagger members injector for UploadAssetsNotificationService: it sets the service's imageLoader
 * field from the provider each time injectMembers is called. A null instance is rejected with a
 * NullPointerException before the provider is touched.
 */
package com.dorvevo.everalbumapp.stores.upload;

import com.dorvevo.everalbumapp.ImageLoaderProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UploadAssetsNotificationServiceMembersInjector
    implements MembersInjector<UploadAssetsNotificationService> {
  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  public UploadAssetsNotificationServiceMembersInjector(
      Provider<ImageLoaderProvider> imageLoaderProvider) {
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<UploadAssetsNotificationService> create(
      Provider<ImageLoaderProvider> imageLoaderProvider) {
    return new UploadAssetsNotificationServiceMembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(UploadAssetsNotificationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider, so repeated injection may replace the field.
    instance.imageLoader = imageLoaderProvider.get();
  }
}
