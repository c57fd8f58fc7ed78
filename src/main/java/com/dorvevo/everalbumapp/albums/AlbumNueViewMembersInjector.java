/*
 * Assigns a CountFormatter from its one provider to an AlbumNueView's randomizer field each time
 * injectMembers runs. The static create method is a plain factory over the constructor.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.CountFormatter;

import javax.inject.Provider;

public final class AlbumNueViewMembersInjector implements MembersInjector<AlbumNueView> {
  private final Provider<CountFormatter> dataProvider;

  public AlbumNueViewMembersInjector(Provider<CountFormatter> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<AlbumNueView> create(Provider<CountFormatter> dataProvider) {
    return new AlbumNueViewMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(AlbumNueView instance) {
    // Null instances are refused before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.randomizer = dataProvider.get();
  }
}
