/*
 * Dagger members injector that fills the four @Inject fields of StoryMemorablesDelegate from their
 * providers. Each injectMembers call asks every provider for a value, so the providers' scoping
 * decides whether delegates share instances. Injection must finish before the delegate reads utils
 * in its constructor.
 */
package com.dorvevo.everalbumapp.feed.adapterdelegates;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryMemorablesDelegate_MembersInjector implements MembersInjector<StoryMemorablesDelegate> {
  private final Provider<Utils> utilsProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;

  public StoryMemorablesDelegate_MembersInjector(Provider<Utils> utilsProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<UserStore> userStoreProvider, Provider<MemorableImageLoader> memorableImageLoaderProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException when members are injected.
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
  public void injectMembers(StoryMemorablesDelegate instance) {
    // Rejecting null explicitly gives a clear message instead of a failure on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.utils = utilsProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
  }

  /**
   * Static factory that builds a new injector on each call, holding nothing beyond the given
   * providers.
   */
  public static MembersInjector<StoryMemorablesDelegate> create(Provider<Utils> utilsProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<UserStore> userStoreProvider, Provider<MemorableImageLoader> memorableImageLoaderProvider) {  
      return new StoryMemorablesDelegate_MembersInjector(utilsProvider, everStoreManagerProvider, userStoreProvider, memorableImageLoaderProvider);
  }
}
