/*
 * Dagger members injector for ExploreFragment. It holds one DisplayHelper provider and, on each
 * injectMembers call, rejects a null target and then writes the provider's get result into the
 * fragment.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;

import javax.inject.Provider;

/**
 * Fills the single displayHelper field of ExploreFragment, which must stay non-private.
 */
public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<DisplayHelper> navigatorProvider;

  public ExploreFragment_MembersInjector(Provider<DisplayHelper> navigatorProvider) {
    // The assert only runs with assertions enabled, so otherwise a null provider is kept until get
    // is called.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ExploreFragment> create(Provider<DisplayHelper> navigatorProvider) {
      return new ExploreFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The DisplayHelper provider supplies the field named displayHelper.
    instance.displayHelper = navigatorProvider.get();
  }
}
