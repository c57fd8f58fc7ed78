/*
 * Fills an GetAllMemorablesIntentService's apiClient, syncController and localStore fields from
 * three javax.inject providers. Create and the constructor take the providers in the same order,
 * and injectMembers asks each provider once per call.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everstore.StoreQueries;
import javax.inject.Provider;

public final class GetAllMemorablesMembersInjector implements MembersInjector<GetAllMemorablesIntentService> {
  private final Provider<EvernetApi> evernetApiProvider;

  private final Provider<SyncStateStore> syncStateStoreProvider;

  private final Provider<StoreQueries> storeQueriesProvider;

  public GetAllMemorablesMembersInjector(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert evernetApiProvider != null;
    this.evernetApiProvider = evernetApiProvider;  
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;  
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;
  }

  public static MembersInjector<GetAllMemorablesIntentService> create(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider) {  
    return new GetAllMemorablesMembersInjector(evernetApiProvider, syncStateStoreProvider, storeQueriesProvider);
  }

  @Override
  public void injectMembers(GetAllMemorablesIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The SyncStateStore provider fills syncController and the StoreQueries provider fills
    // localStore; a null service is rejected before any provider is asked.
    instance.apiClient = evernetApiProvider.get();  
    instance.syncController = syncStateStoreProvider.get();  
    instance.localStore = storeQueriesProvider.get();
  }
}
