/*
 * Supplies an EvernetApi by passing the AuthTokenHolder from its provider to
 * NetworkModule.provideApiClient and rejecting a null result. Nothing is cached, so each get()
 * asks the provider again and builds a new EvernetService.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<EvernetApi> {
  private final NetworkModule module;

  private final Provider<AuthTokenHolder> authTokenHolderProvider;

  public ApiClientFactory(NetworkModule module, Provider<AuthTokenHolder> authTokenHolderProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, inside get().
    assert module != null;
    this.module = module;
    assert authTokenHolderProvider != null;
    this.authTokenHolderProvider = authTokenHolderProvider;
  }

  @Override
  public EvernetApi get() {
    return provideApiClientInstance();
  }

  public EvernetApi provideApiClientInstance() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideApiClient(authTokenHolderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EvernetApi> create(
      NetworkModule module, Provider<AuthTokenHolder> authTokenHolderProvider) {
    return new ApiClientFactory(module, authTokenHolderProvider);
  }
}
