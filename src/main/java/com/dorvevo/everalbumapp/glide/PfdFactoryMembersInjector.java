/*
 * Fills the package-private store and urlBuilder fields of PfdLoader.Factory from two providers.
 * The factory's constructor calls this through the app component, so both fields are set before
 * Glide calls build, which hands them to each PfdLoader.
 */
package com.dorvevo.everalbumapp.glide;

import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PfdFactoryMembersInjector implements MembersInjector<PfdLoader.Factory> {
  private final Provider<StoreQueries> storeProvider;

  private final Provider<MediaUrlBuilder> databaseProvider;

  public PfdFactoryMembersInjector(Provider<StoreQueries> storeProvider, Provider<MediaUrlBuilder> databaseProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<PfdLoader.Factory> create(Provider<StoreQueries> storeProvider, Provider<MediaUrlBuilder> databaseProvider) {
      return new PfdFactoryMembersInjector(storeProvider, databaseProvider);
  }

  @Override
  public void injectMembers(PfdLoader.Factory instance) {
    // Injecting into null is refused up front rather than failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.store = storeProvider.get();
    // The value from databaseProvider is the MediaUrlBuilder that ends up in every PfdLoader and
    // PfdFetcher.
    instance.urlBuilder = databaseProvider.get();
  }

}
