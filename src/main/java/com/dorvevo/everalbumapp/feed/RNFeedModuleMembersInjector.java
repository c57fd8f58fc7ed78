/*
 * Supplies an RNFeedModule with StoreQueries, stored in everStoreManager, and AppPreferences,
 * stored in preferencesManager, by calling each held Provider once per injectMembers call.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RNFeedModuleMembersInjector implements MembersInjector<RNFeedModule> {
  private final Provider<StoreQueries> everStoreManagerProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  public RNFeedModuleMembersInjector(Provider<StoreQueries> everStoreManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider) {
    // These null checks depend on Java assertions being enabled; without them a null provider
    // fails only at injection time.
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  public static MembersInjector<RNFeedModule> create(
      Provider<StoreQueries> everStoreManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider) {
    return new RNFeedModuleMembersInjector(everStoreManagerProvider, preferencesManagerProvider);
  }

  @Override
  public void injectMembers(RNFeedModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so a failure in the second provider leaves everStoreManager
    // already assigned.
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
  }
}
