/*
 * Sets the injected AppSettings field on a FreeSpaceActivity for Dagger, reading the provider once
 * per injectMembers call.
 */
package com.dorvevo.everalbumapp.freespace;

import com.dorvevo.everalbumapp.config.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FreeSpaceActivity_MembersInjector
    implements MembersInjector<FreeSpaceActivity> {
  private final Provider<AppSettings> variantsProvider;

  public FreeSpaceActivity_MembersInjector(
      Provider<AppSettings> variantsProvider) {
    assert variantsProvider != null;
    this.variantsProvider = variantsProvider;
  }

  public static MembersInjector<FreeSpaceActivity> create(
      Provider<AppSettings> variantsProvider) {
    return new FreeSpaceActivity_MembersInjector(variantsProvider);
  }

  @Override
  public void injectMembers(FreeSpaceActivity instance) {
    // A null activity fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.variants = variantsProvider.get();
  }
}
