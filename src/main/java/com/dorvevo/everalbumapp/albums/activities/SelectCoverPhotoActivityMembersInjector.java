/*
 * Injects the three dependencies of a SelectCoverPhotoActivity: a StoreQueries into store, a
 * UserStore into userStore and a DisplayHelper into deviceInfo. The constructor stores the
 * providers, and each injectMembers call reads every one of them once.
 */
package com.dorvevo.everalbumapp.albums.activities;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

public final class SelectCoverPhotoActivityMembersInjector implements MembersInjector<SelectCoverPhotoActivity> {
  private final Provider<StoreQueries> fileStoreProvider;

  private final Provider<UserStore> storesProvider;

  private final Provider<DisplayHelper> userProvider;

  /**
   * Provider order matters: create and the constructor take them as StoreQueries, UserStore,
   * DisplayHelper, and a null provider is caught only with assertions on.
   */
  public SelectCoverPhotoActivityMembersInjector(Provider<StoreQueries> fileStoreProvider, Provider<UserStore> storesProvider, Provider<DisplayHelper> userProvider) {  
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;
    assert storesProvider != null;
    this.storesProvider = storesProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<SelectCoverPhotoActivity> create(Provider<StoreQueries> fileStoreProvider, Provider<UserStore> storesProvider, Provider<DisplayHelper> userProvider) {  
      return new SelectCoverPhotoActivityMembersInjector(fileStoreProvider, storesProvider, userProvider);
  }

  @Override
  public void injectMembers(SelectCoverPhotoActivity instance) {  
    // A null activity throws before anything is read from the providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.store = fileStoreProvider.get();
    instance.userStore = storesProvider.get();
    instance.deviceInfo = userProvider.get();
  }
}
