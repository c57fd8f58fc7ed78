/*
 * Fills the injected fields of a SelectCoverPhotoActivity. injectMembers throws on a null instance
 * and runs the BaseActivity injector first. It then takes an EverStoreManager, a UserStore and a
 * Utils from their providers. Each injection calls get() again, so whether objects are shared
 * depends on the providers. create is a static factory with the same arguments.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCoverPhotoActivity_MembersInjector implements MembersInjector<SelectCoverPhotoActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<Utils> utilsProvider;

  public SelectCoverPhotoActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider) {  
    // These asserts are active only with assertions enabled. Otherwise a null provider fails at
    // injection time instead of at construction.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(SelectCoverPhotoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Inherited fields come first, then the three subclass fields in declaration order.
    supertypeInjector.injectMembers(instance);  
    instance.everStoreManager = everStoreManagerProvider.get();  
    instance.userStore = userStoreProvider.get();  
    instance.utils = utilsProvider.get();  
  }

  public static MembersInjector<SelectCoverPhotoActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider) {  
    return new SelectCoverPhotoActivity_MembersInjector(
        supertypeInjector, everStoreManagerProvider, userStoreProvider, utilsProvider);
  }
}
