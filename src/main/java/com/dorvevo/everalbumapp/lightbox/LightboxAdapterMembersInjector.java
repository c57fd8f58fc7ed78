/*
 * Supplies a LightboxAdapter's cursorItemMapper from a StoreQueries provider that is kept at
 * construction and queried once per injectMembers() call.
 */
package com.dorvevo.everalbumapp.lightbox;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everstore.StoreQueries;

public final class LightboxAdapterMembersInjector implements MembersInjector<LightboxAdapter> {
  private final Provider<StoreQueries> everstoreProvider;

  public LightboxAdapterMembersInjector(Provider<StoreQueries> everstoreProvider) {
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
  }

  public static MembersInjector<LightboxAdapter> create(Provider<StoreQueries> everstoreProvider) {
    return new LightboxAdapterMembersInjector(everstoreProvider);
  }

  @Override
  public void injectMembers(LightboxAdapter instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cursorItemMapper = everstoreProvider.get();
  }

}
