/*
 * Dagger members injector that fills the glide field of an ExploreFeaturedItemViewHolder with an
 * ImageLoaderProvider from appProvider.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.ImageLoaderProvider;

import javax.inject.Provider;

public final class ExploreFeaturedItemViewHolderMembersInjector
    implements MembersInjector<ExploreFeaturedItemViewHolder> {
  private final Provider<ImageLoaderProvider> appProvider;

  public ExploreFeaturedItemViewHolderMembersInjector(Provider<ImageLoaderProvider> appProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<ExploreFeaturedItemViewHolder>
      create(Provider<ImageLoaderProvider> appProvider) {
    return new ExploreFeaturedItemViewHolderMembersInjector(appProvider);
  }

  @Override
  public void injectMembers(ExploreFeaturedItemViewHolder instance) {
    // A null holder throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from appProvider on every call.
    instance.glide = appProvider.get();
  }
}
