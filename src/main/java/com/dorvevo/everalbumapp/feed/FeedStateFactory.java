/*
 * Member injector for FeedState that holds one Provider per injected field. injectMembers pulls a
 * value from each provider and assigns it straight into FeedState's package-private fields, which
 * only works because both classes share a package. The static create method builds the same
 * injector as the constructor and returns it as the MembersInjector interface. Injecting a
 * FeedState that is null throws before any provider is queried.
 */
package com.dorvevo.everalbumapp.feed;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedStateFactory implements MembersInjector<FeedState> {
  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<StoreQueries> everStoreProvider;

  private final Provider<PermissionHelper> permissionsManagerProvider;

  private final Provider<FreeSpaceInfoProvider> freeSpaceMonitorProvider;

  private final Provider<AppSettings> uploadManagerProvider;

  public FeedStateFactory(
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceMonitorProvider,
      Provider<AppSettings> uploadManagerProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null provider is
    // stored and fails later with a NullPointerException at get().
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert everStoreProvider != null;
    this.everStoreProvider = everStoreProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert freeSpaceMonitorProvider != null;
    this.freeSpaceMonitorProvider = freeSpaceMonitorProvider;
    assert uploadManagerProvider != null;
    this.uploadManagerProvider = uploadManagerProvider;
  }

  public static MembersInjector<FeedState> create(
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceMonitorProvider,
      Provider<AppSettings> uploadManagerProvider) {
    return new FeedStateFactory(
        preferencesManagerProvider,
        userStoreProvider,
        everStoreProvider,
        permissionsManagerProvider,
        freeSpaceMonitorProvider,
        uploadManagerProvider);
  }

  @Override
  public void injectMembers(FeedState instance) {
    // A null target is rejected before any provider is called, so no provider sees a call for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once per provider, in field declaration order, so every new
    // FeedState triggers six provider lookups.
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.everStore = everStoreProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.freeSpaceMonitor = freeSpaceMonitorProvider.get();
    instance.uploadManager = uploadManagerProvider.get();
  }
}
