/*
 * Fills a StoryUploadStatusDelegate's upload-store and free-space-manager fields from two
 * providers. The constructor and the static create factory only keep the providers. Each provider
 * is asked for a value on every injectMembers call, not once at construction, so injection happens
 * only when injectMembers is called on an existing delegate.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryUploadStatusDelegate_MembersInjector implements MembersInjector<StoryUploadStatusDelegate> {
  private final Provider<UploadAssetStore> uploadAssetStoreProvider;

  private final Provider<FreeSpaceManager> freeSpaceManagerProvider;

  /**
   * The asserts reject null providers only when Java assertions are enabled; with them off, a null
   * provider shows up as a NullPointerException at the first injectMembers call.
   */
  public StoryUploadStatusDelegate_MembersInjector(Provider<UploadAssetStore> uploadAssetStoreProvider, Provider<FreeSpaceManager> freeSpaceManagerProvider) {  
    assert uploadAssetStoreProvider != null;
    this.uploadAssetStoreProvider = uploadAssetStoreProvider;  
    assert freeSpaceManagerProvider != null;
    this.freeSpaceManagerProvider = freeSpaceManagerProvider;  
  }

  @Override
  public void injectMembers(StoryUploadStatusDelegate instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.uploadAssetStore = uploadAssetStoreProvider.get();  
    instance.freeSpaceManager = freeSpaceManagerProvider.get();  
  }

  public static MembersInjector<StoryUploadStatusDelegate> create(Provider<UploadAssetStore> uploadAssetStoreProvider, Provider<FreeSpaceManager> freeSpaceManagerProvider) {  
      return new StoryUploadStatusDelegate_MembersInjector(uploadAssetStoreProvider, freeSpaceManagerProvider);
  }
}
