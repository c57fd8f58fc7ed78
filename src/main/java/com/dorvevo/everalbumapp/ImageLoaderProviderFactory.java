/*
 * Dagger factory that builds a new ImageLoaderProvider on every get or newInstance call. Each
 * build asks storeProvider for the UserStore at that moment.
 */
package com.dorvevo.everalbumapp;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoaderProviderFactory implements Factory {
  private final Provider<UserStore> storeProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public ImageLoaderProviderFactory(Provider<UserStore> storeProvider) {
    // The null check runs only when Java assertions are enabled.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public ImageLoaderProvider newInstance() {
    return new ImageLoaderProvider(storeProvider.get());
  }

  public static Factory<ImageLoaderProvider> create(Provider<UserStore> storeProvider) {
    return new ImageLoaderProviderFactory(storeProvider);
  }
}
