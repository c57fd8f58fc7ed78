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
 * Dagger injector for PhotosFragment. The provider names do not match the fields they fill, so
 * follow the assignments in injectMembers.
 */
public final class PhotosFragment_MembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<StoreQueries> eventStoreProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<DeleteMessages> textFormatterProvider;
  private final Provider<MediaShareHelper> shareManagerProvider;
  private final Provider<UserStore> photoStoreProvider;
  private final Provider<FreeSpaceInfoProvider> freeSpaceProvider;
  private final Provider<MemorableLoader> adapterProvider;

  public PhotosFragment_MembersInjector(
      Provider<StoreQueries> eventStoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeleteMessages> textFormatterProvider,
      Provider<MediaShareHelper> shareManagerProvider,
      Provider<UserStore> photoStoreProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceProvider,
      Provider<MemorableLoader> adapterProvider) {
    // These checks run only when assertions are enabled.
    assert eventStoreProvider != null;
    this.eventStoreProvider = eventStoreProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert textFormatterProvider != null;
    this.textFormatterProvider = textFormatterProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
    assert freeSpaceProvider != null;
    this.freeSpaceProvider = freeSpaceProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<StoreQueries> eventStoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeleteMessages> textFormatterProvider,
      Provider<MediaShareHelper> shareManagerProvider,
      Provider<UserStore> photoStoreProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceProvider,
      Provider<MemorableLoader> adapterProvider) {
    return new PhotosFragment_MembersInjector(eventStoreProvider, schedulerProvider, textFormatterProvider, shareManagerProvider, photoStoreProvider, freeSpaceProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PhotosFragment instance) {
    // Injecting into null throws here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared in the base class are set first, through its injector's static helpers, and
    // then this class's fields are set.
    BaseSelectableMemorableFragment_MembersInjector.injectStore(instance, eventStoreProvider);
    BaseSelectableMemorableFragment_MembersInjector.injectScheduler(instance, schedulerProvider);
    // Mapping: textFormatterProvider fills deleteMessages, shareManagerProvider fills
    // mediaShareHelper, photoStoreProvider fills userStore, freeSpaceProvider fills
    // freeSpaceInfoProvider, and adapterProvider fills memorableLoader.
    instance.deleteMessages = textFormatterProvider.get();
    instance.mediaShareHelper = shareManagerProvider.get();
    instance.userStore = photoStoreProvider.get();
    instance.freeSpaceInfoProvider = freeSpaceProvider.get();
    instance.memorableLoader = adapterProvider.get();
  }
}
