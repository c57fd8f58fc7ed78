/*
 * Dagger members injector that writes one Gson from its provider into the package-visible gson
 * field of a SnapshotConverter. It throws a NullPointerException for a null target.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class SnapshotConverter_MembersInjector implements MembersInjector<SnapshotConverter> {
  private final Provider<Gson> gsonProvider;

  public SnapshotConverter_MembersInjector(Provider<Gson> gsonProvider) {
    // Checked only when assertions are enabled.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SnapshotConverter> create(Provider<Gson> gsonProvider) {
      return new SnapshotConverter_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SnapshotConverter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.get();
  }
}
