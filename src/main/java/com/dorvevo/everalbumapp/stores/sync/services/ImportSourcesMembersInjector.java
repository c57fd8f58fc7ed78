/*
 * Fills an ImportSourcesIntentService's apiClient and syncController fields from two javax.inject
 * providers. Each injectMembers call asks each provider once.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import javax.inject.Provider;

public final class ImportSourcesMembersInjector implements MembersInjector<ImportSourcesIntentService> {
  private final Provider<EvernetApi> evernetApiProvider;

  private final Provider<SyncStateStore> syncStateStoreProvider;

  public ImportSourcesMembersInjector(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<SyncStateStore> syncStateStoreProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert evernetApiProvider != null;
    this.evernetApiProvider = evernetApiProvider;  
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;
  }

  public static MembersInjector<ImportSourcesIntentService> create(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<SyncStateStore> syncStateStoreProvider) {  
    return new ImportSourcesMembersInjector(evernetApiProvider, syncStateStoreProvider);
  }

  @Override
  public void injectMembers(ImportSourcesIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null service is rejected before this point, so no provider is asked for a value in that
    // case.
    instance.apiClient = evernetApiProvider.get();  
    instance.syncController = syncStateStoreProvider.get();
  }
}
