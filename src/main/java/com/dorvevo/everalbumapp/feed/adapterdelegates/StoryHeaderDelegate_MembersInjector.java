/*
 * Fills the header delegate's single injected field, the user store, from a provider given at
 * construction. injectMembers rejects a null target with a NullPointerException, and create only
 * forwards to the constructor.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryHeaderDelegate_MembersInjector
    implements MembersInjector<StoryHeaderDelegate> {
  private final Provider<UserStore> userStoreProvider;

  public StoryHeaderDelegate_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This null check runs only when assertions are enabled.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(StoryHeaderDelegate instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<StoryHeaderDelegate> create(
      Provider<UserStore> userStoreProvider) {
    return new StoryHeaderDelegate_MembersInjector(userStoreProvider);
  }
}
