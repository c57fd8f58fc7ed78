/*
 * Fills the injectable fields of a SettingsActivity from four providers that are fixed at
 * construction. A caller gets an instance from create or the constructor and then calls
 * injectMembers on each activity. Each call asks every provider for a value again, so the provider
 * decides whether the activity gets a shared object or a new one.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<UserStore> storeProvider;

  private final Provider<SocialImportManager> socialManagerProvider;

  private final Provider<PermissionHelper> permissionManagerProvider;

  private final Provider<CountFormatter> appContextProvider;

  public SettingsActivityMembersInjector(
      Provider<UserStore> storeProvider,
      Provider<SocialImportManager> socialManagerProvider,
      Provider<PermissionHelper> permissionManagerProvider,
      Provider<CountFormatter> appContextProvider) {  
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later in injectMembers with a NullPointerException.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<UserStore> storeProvider,
      Provider<SocialImportManager> socialManagerProvider,
      Provider<PermissionHelper> permissionManagerProvider,
      Provider<CountFormatter> appContextProvider) {  
    return new SettingsActivityMembersInjector(
        storeProvider, 
        socialManagerProvider, 
        permissionManagerProvider, 
        appContextProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names and activity field names do not always match. For example, the CountFormatter
    // from appContextProvider goes into numberFormatter, so keep this mapping in step with the
    // activity's fields.
    instance.userStore = storeProvider.get();
    instance.socialManager = socialManagerProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.numberFormatter = appContextProvider.get();
  }
}
