/*
 * Fills the two injected fields of DeviceFolderAdapter from Dagger providers. The adapter's
 * constructor reaches this through the app component. The constructor and create factory only
 * store the providers; each injectMembers call asks every provider for a value and assigns it
 * straight to the package-visible fields.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFolderAdapter_MembersInjector implements MembersInjector<DeviceFolderAdapter> {
  private final Provider<DisplayHelper> displayInfoProvider;

  private final Provider<LocalFolderPreferenceManager> uploadStoreProvider;

  public DeviceFolderAdapter_MembersInjector(
      Provider<DisplayHelper> displayInfoProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider fails
    // later, at injectMembers.
    assert displayInfoProvider != null;
    this.displayInfoProvider = displayInfoProvider;
    assert uploadStoreProvider != null;
    this.uploadStoreProvider = uploadStoreProvider;
  }

  public static MembersInjector<DeviceFolderAdapter> create(
      Provider<DisplayHelper> displayInfoProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider) {
    return new DeviceFolderAdapter_MembersInjector(displayInfoProvider, uploadStoreProvider);
  }

  @Override
  public void injectMembers(DeviceFolderAdapter instance) {
    // Rejecting null up front gives a clear message instead of a failure on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.displayInfo = displayInfoProvider.get();
    instance.uploadStore = uploadStoreProvider.get();
  }
}
