/*
 * Fills the appPreferences field of a SyncProgress through Dagger's MembersInjector contract,
 * taking the value from an AppPreferences provider. create is a static shorthand for the
 * constructor, and the constructor's assert only runs when assertions are enabled.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SyncMembersInjector implements MembersInjector<SyncProgress> {
  private final Provider<AppPreferences> prefsProvider;

  public SyncMembersInjector(Provider<AppPreferences> prefsProvider) {  
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<SyncProgress> create(Provider<AppPreferences> prefsProvider) {  
      return new SyncMembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(SyncProgress instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried again on every injection, so the provider decides whether instances
    // share one AppPreferences.
    instance.appPreferences = prefsProvider.get();
  }
}
