/*
 * Fills the four injected fields of the album delegate from providers supplied at construction.
 * Each injectMembers call asks every provider for a value and assigns it, so whether instances are
 * shared depends on the providers. create is a static factory that only forwards to the
 * constructor.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryAlbumDelegate_MembersInjector
    implements MembersInjector<StoryAlbumDelegate> {
  private final Provider<Utils> utilsProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;

  public StoryAlbumDelegate_MembersInjector(Provider<Utils> utilsProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside injectMembers.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
  }

  @Override
  public void injectMembers(StoryAlbumDelegate instance) {
    // A null target fails fast with a descriptive NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.utils = utilsProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
  }

  public static MembersInjector<StoryAlbumDelegate> create(Provider<Utils> utilsProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider) {
    return new StoryAlbumDelegate_MembersInjector(
        utilsProvider, everStoreManagerProvider, userStoreProvider, memorableImageLoaderProvider);
  }
}
