package com.dorvevo.everalbumapp.services;

import android.app.Service;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a CameraListenerService from the providers it holds. The
 * Service-level members are injected first, then the action creator, user store and permissions
 * manager fields are assigned. Each field gets a fresh get() from its provider on every call.
 */
public final class CameraListenerService_MembersInjector implements MembersInjector<CameraListenerService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled; otherwise a null provider
   * fails later, in injectMembers.
   */
  public CameraListenerService_MembersInjector(MembersInjector<Service> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<UserStore> userStoreProvider, Provider<PermissionsManager> permissionsManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public void injectMembers(CameraListenerService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are assigned directly, so they must stay accessible from this package.
    instance.actionCreator = actionCreatorProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
  }

  /**
   * Static factory that gives the same result as calling the constructor.
   */
  public static MembersInjector<CameraListenerService> create(MembersInjector<Service> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<UserStore> userStoreProvider, Provider<PermissionsManager> permissionsManagerProvider) {  
      return new CameraListenerService_MembersInjector(supertypeInjector, actionCreatorProvider, userStoreProvider, permissionsManagerProvider);
  }
}
