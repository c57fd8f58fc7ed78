/*
 * Holds one provider for each AlbumsAdapter dependency. injectMembers calls get() on each provider
 * and writes the result straight into the adapter's package-private fields, so this class has to
 * stay in the adapter's package.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everstore.StoreQueries;

/**
 * Fills AlbumsAdapter's mapper and displayHelper fields from providers.
 */
public final class AlbumsAdapter_MembersInjector implements MembersInjector<AlbumsAdapter> {
  private final Provider<StoreQueries> mapperProvider;

  /**
   * Feeds the adapter's displayHelper field.
   */
  private final Provider<DisplayHelper> settingsProvider;

  public AlbumsAdapter_MembersInjector(
      Provider<StoreQueries> mapperProvider, Provider<DisplayHelper> settingsProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at get().
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AlbumsAdapter> create(
      Provider<StoreQueries> mapperProvider, Provider<DisplayHelper> settingsProvider) {
    return new AlbumsAdapter_MembersInjector(mapperProvider, settingsProvider);
  }

  @Override
  public void injectMembers(AlbumsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mapper = mapperProvider.get();
    // AlbumsAdapter reads displayHelper right after inject returns, so this assignment must happen
    // inside injectMembers.
    instance.displayHelper = settingsProvider.get();
  }

}
