/*
 * Sets the checker field of a PfdFetcher from a DisplayHelper provider. PfdFetcher's constructor
 * calls this through the app component.
 */
package com.dorvevo.everalbumapp.glide;

import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PfdFetcherMembersInjector implements MembersInjector<PfdFetcher> {
  private final Provider<DisplayHelper> statusProvider;

  public PfdFetcherMembersInjector(Provider<DisplayHelper> statusProvider) {
    assert statusProvider != null;
    this.statusProvider = statusProvider;
  }

  public static MembersInjector<PfdFetcher> create(Provider<DisplayHelper> statusProvider) {
      return new PfdFetcherMembersInjector(statusProvider);
  }

  @Override
  public void injectMembers(PfdFetcher instance) {
    if (instance == null) {
      // A null instance would leave no fetcher to receive checker.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Without this, loadData would fail with a NullPointerException on its first checker call.
    instance.checker = statusProvider.get();
  }

}
