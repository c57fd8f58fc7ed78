/*
 * Fills the six dependency fields of an UploadMemorablesIntentService from javax.inject providers
 * held since construction. The static create method and the constructor take the same providers in
 * the same order, and injectMembers asks each provider once per call and assigns the results in
 * that order. The service's own constructors run this through a ServicesComponent, so its fields
 * are set before onHandleWork runs.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everstore.StoreQueries;
import javax.inject.Provider;

public final class UploadMemorablesMembersInjector implements MembersInjector<UploadMemorablesIntentService> {
  private final Provider<SyncStateStore> syncStateStoreProvider;

  private final Provider<StoreQueries> storeQueriesProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<UploadAssetStore> uploadAssetStoreProvider;

  private final Provider<EvernetApi> evernetApiProvider;

  private final Provider<DisplayHelper> displayHelperProvider;

  /**
   * All six parameters have different types, so passing them in the wrong order fails to compile.
   */
  public UploadMemorablesMembersInjector(
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<UploadAssetStore> uploadAssetStoreProvider, 
      Provider<EvernetApi> evernetApiProvider, 
      Provider<DisplayHelper> displayHelperProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;  
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert uploadAssetStoreProvider != null;
    this.uploadAssetStoreProvider = uploadAssetStoreProvider;  
    assert evernetApiProvider != null;
    this.evernetApiProvider = evernetApiProvider;  
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
  }

  public static MembersInjector<UploadMemorablesIntentService> create(
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<StoreQueries> storeQueriesProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<UploadAssetStore> uploadAssetStoreProvider, 
      Provider<EvernetApi> evernetApiProvider, 
      Provider<DisplayHelper> displayHelperProvider) {  
    return new UploadMemorablesMembersInjector(syncStateStoreProvider, storeQueriesProvider, userStoreProvider, uploadAssetStoreProvider, evernetApiProvider, displayHelperProvider);
  }

  @Override
  public void injectMembers(UploadMemorablesIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // StoreQueries fills everstore, UserStore fills localStore, UploadAssetStore fills uploadStore
    // and DisplayHelper fills settings; a null service is rejected before any provider is asked,
    // and whether injections share objects depends on how each provider is bound.
    instance.syncStore = syncStateStoreProvider.get();  
    instance.everstore = storeQueriesProvider.get();  
    instance.localStore = userStoreProvider.get();  
    instance.uploadStore = uploadAssetStoreProvider.get();  
    instance.evernetClient = evernetApiProvider.get();  
    instance.settings = displayHelperProvider.get();
  }
}
