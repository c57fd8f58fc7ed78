/*
 * Fills the four dependency fields of an UpdateUserIntentService from javax.inject providers held
 * since construction. The static create method and the constructor take the same four providers in
 * the same order, and injectMembers asks each provider once per call and assigns the result to the
 * matching field.
 */
package com.dorvevo.everalbumapp.stores.sync.services;

import dagger.MembersInjector;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import javax.inject.Provider;

public final class UpdateUserMembersInjector implements MembersInjector<UpdateUserIntentService> {
  private final Provider<EvernetApi> evernetApiProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<SyncStateStore> syncStateStoreProvider;

  private final Provider<SocialManager> socialManagerProvider;

  public UpdateUserMembersInjector(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<SocialManager> socialManagerProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert evernetApiProvider != null;
    this.evernetApiProvider = evernetApiProvider;  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert syncStateStoreProvider != null;
    this.syncStateStoreProvider = syncStateStoreProvider;  
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
  }

  public static MembersInjector<UpdateUserIntentService> create(
      Provider<EvernetApi> evernetApiProvider, 
      Provider<UserStore> userStoreProvider, 
      Provider<SyncStateStore> syncStateStoreProvider, 
      Provider<SocialManager> socialManagerProvider) {  
    return new UpdateUserMembersInjector(evernetApiProvider, userStoreProvider, syncStateStoreProvider, socialManagerProvider);
  }

  @Override
  public void injectMembers(UpdateUserIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The UserStore provider fills accountStore and the SocialManager provider fills
    // socialAccount; whether repeated injections share objects depends on how each provider is
    // bound.
    instance.apiClient = evernetApiProvider.get();  
    instance.accountStore = userStoreProvider.get();  
    instance.syncController = syncStateStoreProvider.get();  
    instance.socialAccount = socialManagerProvider.get();
  }
}
