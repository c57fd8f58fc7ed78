/*
 * Dagger members injector that fills the imageLoader field of an ExploreCategoryItemViewHolder. A
 * value is taken from the provider on each injectMembers call.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.ImageLoaderProvider;

import javax.inject.Provider;

public final class ExploreCategoryItemViewHolderMembersInjector
    implements MembersInjector<ExploreCategoryItemViewHolder> {
  private final Provider<ImageLoaderProvider> provider;

  public ExploreCategoryItemViewHolderMembersInjector(Provider<ImageLoaderProvider> provider) {
    // The check runs only when Java assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ExploreCategoryItemViewHolder>
      create(Provider<ImageLoaderProvider> provider) {
    return new ExploreCategoryItemViewHolderMembersInjector(provider);
  }

  @Override
  public void injectMembers(ExploreCategoryItemViewHolder instance) {
    // A null target fails before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageLoader = provider.get();
  }
}
