/*
 * Fills the injected preferencesManager field of a SyncState from a provider, following the
 * standard Dagger MembersInjector contract.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncState_MembersInjector implements MembersInjector<SyncState> {
  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  public SyncState_MembersInjector(Provider<SharedPreferencesManager> preferencesManagerProvider) {  
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public void injectMembers(SyncState instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection; injecting a null instance throws
    // NullPointerException before the provider is touched.
    instance.preferencesManager = preferencesManagerProvider.get();
  }

  public static MembersInjector<SyncState> create(Provider<SharedPreferencesManager> preferencesManagerProvider) {  
      return new SyncState_MembersInjector(preferencesManagerProvider);
  }
}
