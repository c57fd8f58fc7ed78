/*
 * Fills the injected fields of an ActionModeBaseActivity. The BaseActivity injector runs first for
 * inherited members, and then an EverStoreManager and a UserStore are taken from their providers
 * and assigned to the activity's fields. All three collaborators are fixed at construction, and
 * each injectMembers call asks the providers afresh. A null activity is rejected before any
 * provider is used.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionModeBaseActivity_MembersInjector implements MembersInjector<ActionModeBaseActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<UserStore> userStoreProvider;

  public ActionModeBaseActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider) {  
    // These asserts check for null only when assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(ActionModeBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseActivity members are filled first, so the two fields set next always follow the
    // inherited ones.
    supertypeInjector.injectMembers(instance);
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  /**
   * Static factory that behaves the same as the constructor, with the same argument order.
   */
  public static MembersInjector<ActionModeBaseActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider) {  
    return new ActionModeBaseActivity_MembersInjector(supertypeInjector, everStoreManagerProvider, userStoreProvider);
  }
}
