/*
 * Supplies the AuthTokenHolder from NetworkModule.provideApiConfig, which builds a new holder on
 * every call; this factory keeps none, so two get() calls give two separate holders.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.evernet.AuthTokenHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiConfigFactory implements Factory<AuthTokenHolder> {
  private final NetworkModule module;

  public ApiConfigFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthTokenHolder get() {
    return provideApiConfigInstance();
  }

  public AuthTokenHolder provideApiConfigInstance() {
    // A null from the module throws NullPointerException here instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideApiConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthTokenHolder> create(NetworkModule module) {
    return new ApiConfigFactory(module);
  }
}
