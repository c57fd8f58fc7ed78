/*
 * Injects the UserStore from one provider into a DeepLinkHandler's userStore field, asking the
 * provider again on every injectMembers call.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.everalbumapp.stores.UserStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StoreMembersInjector implements MembersInjector<DeepLinkHandler> {
  private final Provider<UserStore> storeProvider;

  public StoreMembersInjector(Provider<UserStore> storeProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<DeepLinkHandler> create(Provider<UserStore> storeProvider) {
    return new StoreMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(DeepLinkHandler instance) {
    // A null handler fails here, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = storeProvider.get();
  }
}
