/*
 * Dagger members injector that fills the two settings fields of DebugWelcomeActivity from its
 * providers. create() or the constructor stores the providers, and injectMembers pulls one value
 * from each provider on every call and assigns it straight to the fields.
 */
package com.dorvevo.everalbumapp.signup.debug;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

public final class DebugWelcomeActivity_Factory implements MembersInjector<DebugWelcomeActivity> {
  private final Provider<AppPreferences> accountStoreProvider;

  private final Provider<AppSettings> importSettingsProvider;

  public DebugWelcomeActivity_Factory(
      Provider<AppPreferences> accountStoreProvider,
      Provider<AppSettings> importSettingsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
    assert importSettingsProvider != null;
    this.importSettingsProvider = importSettingsProvider;
  }

  @Override
  public void injectMembers(DebugWelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether instances are shared depends on the
    // provider's scope.
    instance.accountStore = accountStoreProvider.get();
    instance.importSettings = importSettingsProvider.get();
  }

  public static MembersInjector<DebugWelcomeActivity> create(
      Provider<AppPreferences> accountStoreProvider,
      Provider<AppSettings> importSettingsProvider) {
    return new DebugWelcomeActivity_Factory(accountStoreProvider, importSettingsProvider);
  }
}
