/*
 * Fills the three injected fields of an EnvironmentStateChangeReceiver from their providers. The
 * constructor stores a supertype injector plus providers for UserStore, ActionCreator and
 * NetworkStore. injectMembers rejects a null instance, runs the supertype injector, then assigns
 * each field from its own provider call. create is the static factory that builds the injector.
 */
package com.dorvevo.everalbumapp.broadcastreceivers;

import android.content.BroadcastReceiver;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnvironmentStateChangeReceiver_MembersInjector implements MembersInjector<EnvironmentStateChangeReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<ActionCreator> creatorProvider;
  private final Provider<NetworkStore> networkStoreProvider;

  public EnvironmentStateChangeReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<ActionCreator> creatorProvider, Provider<NetworkStore> networkStoreProvider) {  
    // These null checks run only with Java assertions enabled; otherwise a null provider fails
    // only when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert creatorProvider != null;
    this.creatorProvider = creatorProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
  }

  @Override
  public void injectMembers(EnvironmentStateChangeReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields come first, then the subclass fields; whether each get call returns a new
    // or a shared instance depends on the provider's binding.
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
    instance.creator = creatorProvider.get();
    instance.networkStore = networkStoreProvider.get();
  }

  public static MembersInjector<EnvironmentStateChangeReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<ActionCreator> creatorProvider, Provider<NetworkStore> networkStoreProvider) {  
      return new EnvironmentStateChangeReceiver_MembersInjector(supertypeInjector, userStoreProvider, creatorProvider, networkStoreProvider);
  }
}
