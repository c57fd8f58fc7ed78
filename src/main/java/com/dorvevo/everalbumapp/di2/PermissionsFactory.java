/*
 * Builds a PermissionHelper by reading the Application and AppPreferences from their providers and
 * passing them to PermissionsModule.providePermissions, which adds the main-thread scheduler. No
 * helper is kept, so each get() makes a new one.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsFactory implements Factory<PermissionHelper> {
  private final PermissionsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PermissionsFactory(PermissionsModule module, Provider<Application> applicationProvider,
      Provider<AppPreferences> preferencesProvider) {
    // Checked only with assertions enabled; otherwise a null argument is stored and fails at
    // get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionHelper get() {
    return providePermissions();
  }

  public PermissionHelper providePermissions() {
    // The application is read before the preferences; a null helper from the module throws
    // NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.providePermissions(applicationProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionHelper> create(
      PermissionsModule module,
      Provider<Application> applicationProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PermissionsFactory(module, applicationProvider, preferencesProvider);
  }
}
