/*
 * Fills the injected preferencesManager field of a SyncState.Editor from a provider, through the
 * standard Dagger MembersInjector contract.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncState$Editor_MembersInjector implements MembersInjector<SyncState.Editor> {
  private final Provider<SharedPreferencesManager> preferencesManagerProvider;

  public SyncState$Editor_MembersInjector(Provider<SharedPreferencesManager> preferencesManagerProvider) {  
    // The assert runs only when assertions are enabled; otherwise a null provider is accepted here
    // and fails later at injectMembers.
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public void injectMembers(SyncState.Editor instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether Editors share one manager depends on
    // how the provider is scoped.
    instance.preferencesManager = preferencesManagerProvider.get();
  }

  public static MembersInjector<SyncState.Editor> create(Provider<SharedPreferencesManager> preferencesManagerProvider) {  
      return new SyncState$Editor_MembersInjector(preferencesManagerProvider);
  }
}
