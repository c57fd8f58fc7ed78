/*
 * Dagger members injector that sets RNFriendsStateModule's userStore field from a provider. It
 * checks for a null target before assigning, and it calls get() anew on each injection, so sharing
 * of the UserStore depends on the provider's scope.
 */
package com.dorvevo.everalbumapp.friends;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RNFriendsStateModuleMembersInjector
    implements MembersInjector<RNFriendsStateModule> {
  private final Provider<UserStore> userStoreProvider;

  public RNFriendsStateModuleMembersInjector(Provider<UserStore> userStoreProvider) {  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<RNFriendsStateModule> create(Provider<UserStore> userStoreProvider) {  
      return new RNFriendsStateModuleMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(RNFriendsStateModule instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so userStore must stay non-private and in this package.
    instance.userStore = userStoreProvider.get();
  }

  
}
