/*
 * Writes the three dependencies of an AddToAlbumsAdapter: the ImageLoaderProvider into
 * requestManager, the StoreQueries into dataStore and the DisplayHelper into dimensionUtil. The
 * constructor keeps the providers, and each injectMembers call reads every one of them once.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

public final class AddToAlbumsAdapterMembersInjector implements MembersInjector<AddToAlbumsAdapter> {
  private final Provider<ImageLoaderProvider> settingsProvider;

  private final Provider<StoreQueries> dataStoreProvider;

  private final Provider<DisplayHelper> userProvider;

  /**
   * Arguments come in the order image loader, store, display helper; create passes them through
   * unchanged, and null providers are caught only when assertions are enabled.
   */
  public AddToAlbumsAdapterMembersInjector(Provider<ImageLoaderProvider> settingsProvider, Provider<StoreQueries> dataStoreProvider, Provider<DisplayHelper> userProvider) {  
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<AddToAlbumsAdapter> create(Provider<ImageLoaderProvider> settingsProvider, Provider<StoreQueries> dataStoreProvider, Provider<DisplayHelper> userProvider) {  
      return new AddToAlbumsAdapterMembersInjector(settingsProvider, dataStoreProvider, userProvider);
  }

  @Override
  public void injectMembers(AddToAlbumsAdapter instance) {  
    // Fails fast on a null adapter before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.requestManager = settingsProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.dimensionUtil = userProvider.get();
  }
}
