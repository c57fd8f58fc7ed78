/*
 * Supplies the OkHttpClient from NetworkModule.provideHttpClient on each get, throwing
 * NullPointerException if the module returns null; create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public OkHttpClientProvider(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new OkHttpClientProvider(module);
  }
}
