/*
 * Sets the appPreferences field on a SyncProgress.SyncProgressBuilder through Dagger's
 * MembersInjector contract, taking the value from an AppPreferences provider. A null builder
 * throws NullPointerException before the provider is touched. create is a static shorthand for the
 * constructor.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SyncNestedMembersInjector implements MembersInjector<SyncProgress.SyncProgressBuilder> {
  private final Provider<AppPreferences> prefsProvider;

  public SyncNestedMembersInjector(Provider<AppPreferences> prefsProvider) {  
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SyncProgress.SyncProgressBuilder> create(Provider<AppPreferences> prefsProvider) {  
      return new SyncNestedMembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SyncProgress.SyncProgressBuilder instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh provider get happens on each injection, and it does so for each new builder.
    instance.appPreferences = prefsProvider.get();
  }
}
