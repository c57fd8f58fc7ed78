/*
 * Fills a LocalSyncIntentService's syncController and permissionChecker fields from two
 * javax.inject providers. Each injectMembers call asks each provider once.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import javax.inject.Provider;

public final class LocalSyncMembersInjector implements MembersInjector<LocalSyncIntentService> {
  private final Provider<SyncStateStore> syncStateStoreProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  public LocalSyncMembersInjector(
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<PermissionHelper> permissionHelperProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;  
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static MembersInjector<LocalSyncIntentService> create(
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<PermissionHelper> permissionHelperProvider) {  
    return new LocalSyncMembersInjector(syncStateStoreProvider, permissionHelperProvider);
  }

  @Override
  public void injectMembers(LocalSyncIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The SyncStateStore provider fills syncController and the PermissionHelper provider fills
    // permissionChecker; a null service is rejected before either is asked.
    instance.syncController = syncStateStoreProvider.get();  
    instance.permissionChecker = permissionHelperProvider.get();
  }
}
