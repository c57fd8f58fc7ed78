/*
 * Supplies NotificationAlbumLoader instances through dagger's Factory contract, building a new
 * loader on every get() call from the values its API client and store providers return at that
 * moment. The asserts on the providers run only when Java assertions are enabled.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationAlbumLoaderFactory implements Factory<NotificationAlbumLoader> {
  private final Provider<EvernetApi> clientProvider;
  private final Provider<StoreQueries> storeProvider;

  public NotificationAlbumLoaderFactory(Provider<EvernetApi> clientProvider, Provider<StoreQueries> storeProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override 
  public NotificationAlbumLoader get() {  
    return new NotificationAlbumLoader(clientProvider.get(), storeProvider.get());
  }

  public static Factory<NotificationAlbumLoader> create(Provider<EvernetApi> clientProvider, Provider<StoreQueries> storeProvider) {  
    return new NotificationAlbumLoaderFactory(clientProvider, storeProvider);
  }
}
