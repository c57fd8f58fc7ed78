/*
 * Injects an AlbumsFragment with a single DisplayHelper. The helper goes into the screenHelper
 * field, using the provider stored at construction.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.DisplayHelper;

public final class AlbumsFragment_MembersInjector implements MembersInjector<AlbumsFragment> {
  private final Provider<DisplayHelper> settingsProvider;

  public AlbumsFragment_MembersInjector(Provider<DisplayHelper> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Same as calling the constructor; the returned injector can be reused for many fragments.
   */
  public static MembersInjector<AlbumsFragment> create(Provider<DisplayHelper> settingsProvider) {
    return new AlbumsFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AlbumsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is named settingsProvider, but its value goes into screenHelper.
    instance.screenHelper = settingsProvider.get();
  }

}
