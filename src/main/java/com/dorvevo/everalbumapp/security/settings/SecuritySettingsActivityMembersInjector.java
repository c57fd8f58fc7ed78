/*
 * Fills the activity's appLockManager field from a Provider of AppPreferences, asking the provider
 * for an instance on each injectMembers call. create is a static factory with the same effect as
 * the constructor.
 */
package com.dorvevo.everalbumapp.security.settings;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SecuritySettingsActivityMembersInjector
    implements MembersInjector<SecuritySettingsActivity> {
  private final Provider<AppPreferences> appLockManagerProvider;

  public SecuritySettingsActivityMembersInjector(Provider<AppPreferences> appLockManagerProvider) {
    // The assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails on first use.
    assert appLockManagerProvider != null;
    this.appLockManagerProvider = appLockManagerProvider;
  }

  public static MembersInjector<SecuritySettingsActivity> create(
      Provider<AppPreferences> appLockManagerProvider) {
    return new SecuritySettingsActivityMembersInjector(appLockManagerProvider);
  }

  @Override
  public void injectMembers(SecuritySettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected above, before the provider is asked for a value.
    instance.appLockManager = appLockManagerProvider.get();
  }

}
