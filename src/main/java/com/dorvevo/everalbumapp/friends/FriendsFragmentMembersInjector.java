/*
 * Dagger members injector that fills FriendsFragment's store field from a provider. It calls
 * storeProvider.get() again on every injectMembers call, so whether fragments share one
 * AppPreferences depends on the provider's scope.
 */
package com.dorvevo.everalbumapp.friends;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FriendsFragmentMembersInjector implements MembersInjector<FriendsFragment> {
  private final Provider<AppPreferences> storeProvider;

  public FriendsFragmentMembersInjector(Provider<AppPreferences> storeProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider is caught later,
    // at get() time.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<FriendsFragment> create(Provider<AppPreferences> storeProvider) {  
      return new FriendsFragmentMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(FriendsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.store = storeProvider.get();
  }

  
}
