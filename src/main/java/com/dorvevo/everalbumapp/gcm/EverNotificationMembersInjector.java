/*
 * Fills EverNotification's package-private sessionStore from a UserStore provider through dagger's
 * MembersInjector contract. It takes a value from the provider on each injectMembers call and
 * rejects a null instance with NullPointerException.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EverNotificationMembersInjector implements MembersInjector<EverNotification> {
  private final Provider<UserStore> storeProvider;

  public EverNotificationMembersInjector(Provider<UserStore> storeProvider) {  
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<EverNotification> create(Provider<UserStore> storeProvider) {
      return new EverNotificationMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(EverNotification instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = storeProvider.get();
  }

}
