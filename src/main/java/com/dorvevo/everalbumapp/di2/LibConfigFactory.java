/*
 * Supplies FluxStore objects from LibModule.provideLibConfig, which makes a new one on every call,
 * so each get() returns a distinct store.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.b.events.FluxStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibConfigFactory implements Factory<FluxStore> {
  private final LibModule module;

  public LibConfigFactory(LibModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FluxStore get() {
    return provideLibConfigInstance();
  }

  public FluxStore provideLibConfigInstance() {
    // Throws NullPointerException with the shown message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLibConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FluxStore> create(LibModule module) {
    return new LibConfigFactory(module);
  }
}
