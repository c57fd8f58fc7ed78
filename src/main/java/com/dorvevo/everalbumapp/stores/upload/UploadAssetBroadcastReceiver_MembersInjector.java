/*
 * Injects a receiver's dependencies in a fixed order. BroadcastReceiver's own members come first
 * through the supertype injector, then actionCreator and userStore from their providers. The
 * static create is a shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.content.BroadcastReceiver;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadAssetBroadcastReceiver_MembersInjector implements MembersInjector<UploadAssetBroadcastReceiver> {
  /**
   * Handles fields declared on BroadcastReceiver, keeping supertype injection separate from this
   * class's two fields.
   */
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<UserStore> userStoreProvider;

  public UploadAssetBroadcastReceiver_MembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<UserStore> userStoreProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(UploadAssetBroadcastReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so superclass members are set before the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.actionCreator = actionCreatorProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<UploadAssetBroadcastReceiver> create(MembersInjector<BroadcastReceiver> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<UserStore> userStoreProvider) {  
      return new UploadAssetBroadcastReceiver_MembersInjector(supertypeInjector, actionCreatorProvider, userStoreProvider);
  }
}
