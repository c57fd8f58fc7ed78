/*
 * Fills MemorableListAdapter's four injected fields. The constructor keeps one provider per field
 * plus an injector for the PagerAdapter supertype. injectMembers runs that supertype injector
 * first, then assigns userStore, utils, memorableImageLoader and everStoreManager from their
 * providers. The fields are package-private, so this class in the same package can set them
 * directly.
 */
package com.dorvevo.everalbumapp.adapters;

import android.support.v4.view.PagerAdapter;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemorableListAdapter_MembersInjector implements MembersInjector<MemorableListAdapter> {
  private final MembersInjector<PagerAdapter> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<Utils> utilsProvider;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;

  public MemorableListAdapter_MembersInjector(
      MembersInjector<PagerAdapter> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {  
    // These asserts only take effect when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(MemorableListAdapter instance) {  
    // A null instance fails fast with a descriptive message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each get call may return a new or a shared instance, depending on how the provider is bound.
    instance.userStore = userStoreProvider.get();
    instance.utils = utilsProvider.get();
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, passing the same five arguments through in
   * order.
   */
  public static MembersInjector<MemorableListAdapter> create(
      MembersInjector<PagerAdapter> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {  
    return new MemorableListAdapter_MembersInjector(
        supertypeInjector,
        userStoreProvider,
        utilsProvider,
        memorableImageLoaderProvider,
        everStoreManagerProvider);
  }
}
