/*
 * Dagger members injector that writes a DisplayHelper from its provider into
 * ExploreFeaturedAdapter's display field each time injectMembers is called.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;

import javax.inject.Provider;

public final class ExploreFeaturedAdapterMembersInjector
    implements MembersInjector<ExploreFeaturedAdapter> {
  private final Provider<DisplayHelper> displayProvider;

  public ExploreFeaturedAdapterMembersInjector(Provider<DisplayHelper> displayProvider) {
    assert displayProvider != null;
    this.displayProvider = displayProvider;
  }

  public static MembersInjector<ExploreFeaturedAdapter> create(
      Provider<DisplayHelper> displayProvider) {
    return new ExploreFeaturedAdapterMembersInjector(displayProvider);
  }

  @Override
  public void injectMembers(ExploreFeaturedAdapter instance) {
    // A null adapter throws before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.display = displayProvider.get();
  }
}
