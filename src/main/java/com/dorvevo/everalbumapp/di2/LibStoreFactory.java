/*
 * Supplies EventStream values from LibModule.provideLibStore; each get() yields a new
 * RxEventStream, since neither the module nor this factory keeps one.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.flux.event.EventStream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibStoreFactory implements Factory<EventStream> {
  private final LibModule module;

  public LibStoreFactory(LibModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventStream get() {
    return provideLibStoreInstance();
  }

  public EventStream provideLibStoreInstance() {
    // A null from the module throws NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.provideLibStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventStream> create(LibModule module) {
    return new LibStoreFactory(module);
  }
}
