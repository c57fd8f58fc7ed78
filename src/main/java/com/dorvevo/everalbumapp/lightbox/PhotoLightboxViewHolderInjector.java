/*
 * Dagger members injector for PhotoLightboxViewHolder that stores two providers and, on each
 * injection, writes their current values into the holder's imageLoader and displayHelper fields. A
 * null target throws before any provider is read.
 */
package com.dorvevo.everalbumapp.lightbox;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

import javax.inject.Provider;

public final class PhotoLightboxViewHolderInjector implements MembersInjector<PhotoLightboxViewHolder> {
  private final Provider<ImageLoaderProvider> imageLoaderProvider;

  /**
   * Provides the DisplayHelper that ends up in the holder's displayHelper field.
   */
  private final Provider<DisplayHelper> preferencesProvider;

  public PhotoLightboxViewHolderInjector(Provider<ImageLoaderProvider> imageLoaderProvider, Provider<DisplayHelper> preferencesProvider) {  
    // The asserts check for null providers only when JVM assertions are enabled.
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PhotoLightboxViewHolder> create(Provider<ImageLoaderProvider> imageLoaderProvider, Provider<DisplayHelper> preferencesProvider) {  
      return new PhotoLightboxViewHolderInjector(imageLoaderProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PhotoLightboxViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = imageLoaderProvider.get();
    instance.displayHelper = preferencesProvider.get();
  }
}
