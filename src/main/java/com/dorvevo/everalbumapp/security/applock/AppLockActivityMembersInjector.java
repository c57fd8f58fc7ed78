/*
 * Fills AppLockActivity's lockSettings and keyStore fields from two providers. The activity reads
 * both fields in onCreate, so injection must happen before that point.
 */
package com.dorvevo.everalbumapp.security.applock;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLockActivityMembersInjector implements MembersInjector<AppLockActivity> {
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<EncryptedKeyStore> keyStoreProvider;

  public AppLockActivityMembersInjector(
      Provider<AppPreferences> settingsProvider,
      Provider<EncryptedKeyStore> keyStoreProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert keyStoreProvider != null;
    this.keyStoreProvider = keyStoreProvider;
  }

  public static MembersInjector<AppLockActivity> create(
      Provider<AppPreferences> settingsProvider,
      Provider<EncryptedKeyStore> keyStoreProvider) {
    return new AppLockActivityMembersInjector(settingsProvider, keyStoreProvider);
  }

  @Override
  public void injectMembers(AppLockActivity instance) {
    // A null target throws NullPointerException. Otherwise each call asks both providers for a
    // value, so whether instances are shared depends on the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.lockSettings = this.settingsProvider.get();
    instance.keyStore = this.keyStoreProvider.get();
  }
}
