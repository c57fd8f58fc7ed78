/*
 * Exposes LibModule.provideLibOptions, which returns EventBus.getInstance(), through the Factory
 * interface and rejects a null result.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.b.events.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibOptionsFactory implements Factory<EventBus> {
  private final LibModule module;

  public LibOptionsFactory(LibModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideLibOptionsInstance();
  }

  public EventBus provideLibOptionsInstance() {
    // No instance is kept here; each get() goes back through the module to EventBus.getInstance().
    return Preconditions.checkNotNull(
        module.provideLibOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(LibModule module) {
    return new LibOptionsFactory(module);
  }
}
