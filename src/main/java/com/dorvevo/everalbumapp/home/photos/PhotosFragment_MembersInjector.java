/*
 * Holds seven providers and writes their values into a PhotosFragment. injectMembers fills the
 * base-class fields first, store and scheduler, through the static helpers of
 * BaseSelectableMemorableFragment_MembersInjector, which receive the provider objects themselves.
 * It then calls get() once on each of the other five providers and assigns the results to
 * PhotosFragment's package-private or protected fields. This injector must stay in the same
 * package as PhotosFragment for those assignments to compile. create is a static factory identical
 * to the constructor.
 */
package com.dorvevo.everalbumapp.home.photos;

import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_MembersInjector;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger injector for PhotosFragment.
 */
public final class PhotosFragment_MembersInjector implements MembersInjector<PhotosFragment> {
  /**
   * These two providers are only passed on to the base-class injector helpers, never read here.
   */
  private final Provider<StoreQueries> storeProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<DeleteMessages> deleteMessagesProvider;
  private final Provider<MediaShareHelper> mediaShareHelperProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<FreeSpaceInfoProvider> freeSpaceInfoProviderProvider;
  private final Provider<MemorableLoader> memorableLoaderProvider;

  public PhotosFragment_MembersInjector(
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeleteMessages> deleteMessagesProvider,
      Provider<MediaShareHelper> mediaShareHelperProvider,
      Provider<UserStore> userStoreProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceInfoProviderProvider,
      Provider<MemorableLoader> memorableLoaderProvider) {
    // Checked only when assertions are enabled; without them a null provider surfaces at injection
    // time.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert deleteMessagesProvider != null;
    this.deleteMessagesProvider = deleteMessagesProvider;
    assert mediaShareHelperProvider != null;
    this.mediaShareHelperProvider = mediaShareHelperProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert freeSpaceInfoProviderProvider != null;
    this.freeSpaceInfoProviderProvider = freeSpaceInfoProviderProvider;
    assert memorableLoaderProvider != null;
    this.memorableLoaderProvider = memorableLoaderProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeleteMessages> deleteMessagesProvider,
      Provider<MediaShareHelper> mediaShareHelperProvider,
      Provider<UserStore> userStoreProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceInfoProviderProvider,
      Provider<MemorableLoader> memorableLoaderProvider) {
    return new PhotosFragment_MembersInjector(storeProvider, schedulerProvider, deleteMessagesProvider, mediaShareHelperProvider, userStoreProvider, freeSpaceInfoProviderProvider, memorableLoaderProvider);
  }

  @Override
  public void injectMembers(PhotosFragment instance) {
    // A null target is rejected before any field or base helper is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields come first, so the superclass part is complete before the subclass
    // fields are set.
    BaseSelectableMemorableFragment_MembersInjector.injectStore(instance, storeProvider);
    BaseSelectableMemorableFragment_MembersInjector.injectScheduler(instance, schedulerProvider);
    instance.deleteMessages = deleteMessagesProvider.get();
    instance.mediaShareHelper = mediaShareHelperProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.freeSpaceInfoProvider = freeSpaceInfoProviderProvider.get();
    // memorableLoader is protected, so subclasses such as FavoritesFragment receive it through
    // this same injection.
    instance.memorableLoader = memorableLoaderProvider.get();
  }
}
