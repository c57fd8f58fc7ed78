/*
 * Builds a Dispatcher by taking a FluxStore from its provider and passing it to
 * LibModule.provideLibClient. Whether dispatchers share a store depends on that provider: if it is
 * backed by LibConfigFactory, each get() pairs a new Dispatcher with a new FluxStore.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.FluxStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibClientFactory implements Factory<Dispatcher> {
  private final LibModule module;

  private final Provider<FluxStore> fluxStoreProvider;

  public LibClientFactory(LibModule module, Provider<FluxStore> fluxStoreProvider) {
    assert module != null;
    this.module = module;
    // Checked only when assertions are enabled; a null provider otherwise fails on the first
    // get().
    assert fluxStoreProvider != null;
    this.fluxStoreProvider = fluxStoreProvider;
  }

  @Override
  public Dispatcher get() {
    return provideLibClientInstance();
  }

  public Dispatcher provideLibClientInstance() {
    // The store is fetched first; a null Dispatcher from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLibClient(fluxStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Dispatcher> create(LibModule module, Provider<FluxStore> fluxStoreProvider) {
    return new LibClientFactory(module, fluxStoreProvider);
  }
}
