/*
 * Builds FreeSpaceInfoProvider instances for dependency injection. It keeps three providers and,
 * on each get(), pulls a context, a store query object and a user store from them. It then passes
 * them to the provider's constructor in that order.
 */
package com.dorvevo.everalbumapp.freespace;

import android.content.Context;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeSpaceInfoProviderFactory implements Factory<FreeSpaceInfoProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<StoreQueries> memorableStoreProvider;
  private final Provider<UserStore> settingsStoreProvider;

  public FreeSpaceInfoProviderFactory(
      Provider<Context> contextProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<UserStore> settingsStoreProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert memorableStoreProvider != null;
    this.memorableStoreProvider = memorableStoreProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public FreeSpaceInfoProvider get() {
    // Each call builds a new FreeSpaceInfoProvider with its own cached info and subject, so
    // separate calls share no state.
    return new FreeSpaceInfoProvider(
        contextProvider.get(),
        memorableStoreProvider.get(),
        settingsStoreProvider.get());
  }

  /**
   * Static shortcut with the same effect as calling the constructor.
   */
  public static Factory<FreeSpaceInfoProvider> create(
      Provider<Context> contextProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<UserStore> settingsStoreProvider) {
    return new FreeSpaceInfoProviderFactory(
        contextProvider,
        memorableStoreProvider,
        settingsStoreProvider);
  }
}
