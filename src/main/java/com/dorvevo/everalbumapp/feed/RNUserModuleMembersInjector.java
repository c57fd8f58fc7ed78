/*
 * Sets the userStore field of an RNUserModule from a single held Provider, calling get() afresh on
 * each injectMembers call.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.stores.UserStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RNUserModuleMembersInjector implements MembersInjector<RNUserModule> {
  private final Provider<UserStore> userStoreProvider;

  public RNUserModuleMembersInjector(
      Provider<UserStore> userStoreProvider) {
    // Enforced only when assertions are enabled.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<RNUserModule> create(
      Provider<UserStore> userStoreProvider) {
    return new RNUserModuleMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(RNUserModule instance) {
    // A null target fails here, before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }
}
