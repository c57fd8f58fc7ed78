/*
 * Fills SetupAppLockActivity's appPreferences field from a Provider, in Dagger's MembersInjector
 * form. create is a static factory equivalent to the constructor. injectMembers asks the provider
 * on each call and rejects a null activity with an explicit NullPointerException.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

public final class SetupAppLockActivity_MembersInjector implements MembersInjector<SetupAppLockActivity> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public SetupAppLockActivity_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {
    // The assert only checks when assertions are enabled. Otherwise a null provider surfaces later
    // as a NullPointerException in injectMembers.
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<SetupAppLockActivity> create(Provider<AppPreferences> appPreferencesProvider) {
      return new SetupAppLockActivity_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(SetupAppLockActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Works because the field is package-private and this class sits in the same package.
    instance.appPreferences = appPreferencesProvider.get();
  }
}
