/*
 * Fills the four dependency fields of an AllAlbumsIntentService from javax.inject providers held
 * since construction. The static create method and the constructor take the same providers in the
 * same order, and injectMembers pulls one value from each provider and assigns it, so the service
 * object must exist before injection.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everstore.StoreQueries;
import javax.inject.Provider;

public final class AllAlbumsMembersInjector implements MembersInjector<AllAlbumsIntentService> {
  private final Provider<EvernetApi> evernetApiProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<SyncStateStore> syncStateStoreProvider;

  private final Provider<StoreQueries> storeQueriesProvider;

  public AllAlbumsMembersInjector(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert evernetApiProvider != null;
    this.evernetApiProvider = evernetApiProvider;  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;  
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;
  }

  public static MembersInjector<AllAlbumsIntentService> create(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider) {  
    return new AllAlbumsMembersInjector(evernetApiProvider, userStoreProvider, syncStateStoreProvider, storeQueriesProvider);
  }

  @Override
  public void injectMembers(AllAlbumsIntentService instance) {
    // A null service is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The UserStore provider fills the field named store and the SyncStateStore provider fills
    // syncController; each injection asks every provider again, and whether the same object comes
    // back depends on how the provider is bound.
    instance.apiClient = evernetApiProvider.get();  
    instance.store = userStoreProvider.get();  
    instance.syncController = syncStateStoreProvider.get();  
    instance.localStore = storeQueriesProvider.get();
  }
}
