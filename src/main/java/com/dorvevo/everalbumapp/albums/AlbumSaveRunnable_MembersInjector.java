/*
 * Sets the EverStoreManager field of an AlbumSaveRunnable from a provider kept since construction,
 * failing fast on a null instance.
 */
package com.dorvevo.everalbumapp.albums;

import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumSaveRunnable_MembersInjector implements MembersInjector<AlbumSaveRunnable> {
  private final Provider<EverStoreManager> everStoreManagerProvider;

  public AlbumSaveRunnable_MembersInjector(Provider<EverStoreManager> everStoreManagerProvider) {  
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(AlbumSaveRunnable instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so each instance gets whatever the binding
    // supplies at that moment.
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  public static MembersInjector<AlbumSaveRunnable> create(Provider<EverStoreManager> everStoreManagerProvider) {  
    return new AlbumSaveRunnable_MembersInjector(everStoreManagerProvider);
  }
}
