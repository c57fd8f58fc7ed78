/*
 * Fills the injected field of a BootCompletedReceiver. It keeps a supertype injector and a
 * UserStore provider. injectMembers rejects a null instance, runs the supertype injector, then
 * assigns userStore from the provider, and create is a static factory for the constructor.
 */
package com.dorvevo.everalbumapp.broadcastreceivers;

import android.content.BroadcastReceiver;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompletedReceiver_MembersInjector implements MembersInjector<BootCompletedReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;

  public BootCompletedReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<UserStore> userStoreProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(BootCompletedReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<BootCompletedReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<UserStore> userStoreProvider) {  
      return new BootCompletedReceiver_MembersInjector(supertypeInjector, userStoreProvider);
  }
}
