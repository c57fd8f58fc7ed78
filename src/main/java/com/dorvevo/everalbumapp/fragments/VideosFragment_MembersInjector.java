/*
 * Fills VideosFragment's injected fields: the supertype injector sets the inherited ones first,
 * then userStore is taken from its provider on each call. The static create method wraps the
 * constructor, whose asserts check for null providers only when assertions are enabled.
 */
package com.dorvevo.everalbumapp.fragments;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideosFragment_MembersInjector implements MembersInjector<VideosFragment> {
  private final MembersInjector<BaseRefreshableMemorablesFragment> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;

  public VideosFragment_MembersInjector(
      MembersInjector<BaseRefreshableMemorablesFragment> supertypeInjector,
      Provider<UserStore> userStoreProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(VideosFragment instance) {
    // A null fragment fails at once with an explicit message instead of failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<VideosFragment> create(
      MembersInjector<BaseRefreshableMemorablesFragment> supertypeInjector,
      Provider<UserStore> userStoreProvider) {
    return new VideosFragment_MembersInjector(supertypeInjector, userStoreProvider);
  }
}
