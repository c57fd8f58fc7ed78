/*
 * Supplies an AlbumCreateFragment with four collaborators: a StoreQueries, a Dispatcher, a
 * DisplayHelper and AppPreferences. The providers are stored once at construction. Each
 * injectMembers call pulls one value from each provider into the fragment's package-private
 * fields, so the fragment can only use them after injection has run.
 */
package com.dorvevo.everalbumapp.albums.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;

public final class AlbumCreateFragment_MembersInjector implements MembersInjector<AlbumCreateFragment> {
  private final Provider<StoreQueries> everstoreProvider;

  /**
   * Provides a Dispatcher, despite the field name.
   */
  private final Provider<Dispatcher> analyticsProvider;

  private final Provider<DisplayHelper> settingsProvider;

  /**
   * Provides AppPreferences, despite the field name.
   */
  private final Provider<AppPreferences> photoProvider;

  public AlbumCreateFragment_MembersInjector(
      Provider<StoreQueries> everstoreProvider, Provider<Dispatcher> analyticsProvider, Provider<DisplayHelper> settingsProvider, Provider<AppPreferences> photoProvider) {
    // With assertions disabled these checks vanish, and a null provider only surfaces as a
    // NullPointerException when injectMembers calls get().
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert photoProvider != null;
    this.photoProvider = photoProvider;
  }

  /**
   * Takes the four providers in the constructor's order; swapping two of the same type would
   * compile but inject the wrong values.
   */
  public static MembersInjector<AlbumCreateFragment> create(
      Provider<StoreQueries> everstoreProvider, Provider<Dispatcher> analyticsProvider, Provider<DisplayHelper> settingsProvider, Provider<AppPreferences> photoProvider) {
    return new AlbumCreateFragment_MembersInjector(everstoreProvider, analyticsProvider, settingsProvider, photoProvider);
  }

  @Override
  public void injectMembers(AlbumCreateFragment instance) {
    // A null fragment throws before any provider's get() runs, so no provider side effects occur.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Mapping is everstoreProvider to albumStore, analyticsProvider to actionDispatcher,
    // settingsProvider to dimensionConverter, and photoProvider to preferences. Keep it when
    // changing constructor parameters.
    instance.albumStore = everstoreProvider.get();
    instance.actionDispatcher = analyticsProvider.get();
    instance.dimensionConverter = settingsProvider.get();
    instance.preferences = photoProvider.get();
  }

}
