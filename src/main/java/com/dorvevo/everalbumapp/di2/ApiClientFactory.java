package com.dorvevo.everalbumapp.di2;

import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<EvernetApi> {
  private final NetworkModule module;

  private final Provider<AuthTokenHolder> evernetProvider;

  public ApiClientFactory(NetworkModule module, Provider<AuthTokenHolder> evernetProvider) {
    assert module != null;
    this.module = module;
    assert evernetProvider != null;
    this.evernetProvider = evernetProvider;
  }

  @Override
  public EvernetApi get() {
    return provideApiClientInstance();
  }

  /**
   * Builds an EvernetApi around the AuthTokenHolder from its provider. Each get() creates a new
   * client with the hosts and user agent fixed in NetworkModule.
   */
  public EvernetApi provideApiClientInstance() {
    return Preconditions.checkNotNull(
        module.provideApiClient(evernetProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EvernetApi> create(
      NetworkModule module, Provider<AuthTokenHolder> evernetProvider) {
    return new ApiClientFactory(module, evernetProvider);
  }
}
