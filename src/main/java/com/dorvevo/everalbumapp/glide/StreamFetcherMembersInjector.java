/*
 * Sets the checker field of a StreamFetcher from a DisplayHelper provider. StreamFetcher's
 * constructor calls this through the app component.
 */
package com.dorvevo.everalbumapp.glide;

import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StreamFetcherMembersInjector implements MembersInjector<StreamFetcher> {
  private final Provider<DisplayHelper> statusProvider;

  public StreamFetcherMembersInjector(Provider<DisplayHelper> statusProvider) {
    assert statusProvider != null;
    this.statusProvider = statusProvider;
  }

  public static MembersInjector<StreamFetcher> create(Provider<DisplayHelper> statusProvider) {
      return new StreamFetcherMembersInjector(statusProvider);
  }

  @Override
  public void injectMembers(StreamFetcher instance) {
    if (instance == null) {
      // A null instance would leave no fetcher to receive checker.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // loadData and needsRefetch both read this field, so it must be set before either runs.
    instance.checker = statusProvider.get();
  }

}
