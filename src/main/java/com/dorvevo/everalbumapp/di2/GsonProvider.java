/*
 * Supplies the Gson instance from NetworkModule.provideGson on each get, throwing
 * NullPointerException if the module returns null; create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
  private final NetworkModule module;

  public GsonProvider(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new GsonProvider(module);
  }
}
