/*
 * Sets an AlbumCreateNueView's randomizer field to a CountFormatter from the single provider it
 * holds. create and the constructor only capture that provider for later injectMembers calls.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.CountFormatter;

import javax.inject.Provider;

public final class AlbumCreateNueViewMembersInjector implements MembersInjector<AlbumCreateNueView> {
  private final Provider<CountFormatter> dataProvider;

  public AlbumCreateNueViewMembersInjector(Provider<CountFormatter> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<AlbumCreateNueView> create(Provider<CountFormatter> dataProvider) {
    return new AlbumCreateNueViewMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(AlbumCreateNueView instance) {
    // A null view is refused here, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.randomizer = dataProvider.get();
  }
}
