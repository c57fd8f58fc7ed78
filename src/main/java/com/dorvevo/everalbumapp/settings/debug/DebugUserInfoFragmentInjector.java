/*
 * Injects a DebugUserInfoFragment's userStore and preferences fields from two providers stored at
 * construction, asking each provider once per injectMembers call.
 */
package com.dorvevo.everalbumapp.settings.debug;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DebugUserInfoFragmentInjector implements MembersInjector<DebugUserInfoFragment> {
  private final Provider<UserStore> accountStoreProvider;

  private final Provider<AppPreferences> sessionProvider;

  public DebugUserInfoFragmentInjector(Provider<UserStore> accountStoreProvider,
      Provider<AppPreferences> sessionProvider) {
    // These asserts act only with assertions enabled, so a null provider otherwise surfaces as a
    // NullPointerException inside injectMembers.
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<DebugUserInfoFragment> create(Provider<UserStore> accountStoreProvider,
      Provider<AppPreferences> sessionProvider) {
    return new DebugUserInfoFragmentInjector(accountStoreProvider, sessionProvider);
  }

  @Override
  public void injectMembers(DebugUserInfoFragment instance) {
    // A null fragment is refused before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = accountStoreProvider.get();
    instance.preferences = sessionProvider.get();
  }
}
