/*
 * Fills a VideosFragment's injected fields from six Dagger providers, which the constructor or the
 * static create factory stores and injectMembers reads. The first two providers go to the base
 * fragment's injector for its store and scheduler. Then the four fields declared in VideosFragment
 * are set, each from one get() call per injection.
 */
package com.dorvevo.everalbumapp.home.videos;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_MembersInjector;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import rx.Scheduler;

public final class VideosFragment_MembersInjector implements MembersInjector<VideosFragment> {
  private final Provider<StoreQueries> storeProvider;

  private final Provider<Scheduler> subscriptionProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<MediaShareHelper> shareHelperProvider;

  private final Provider<DeleteMessages> formatterProvider;

  private final Provider<MemorableLoader> adapterProvider;

  public VideosFragment_MembersInjector(
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> subscriptionProvider,
      Provider<UserStore> userStoreProvider,
      Provider<MediaShareHelper> shareHelperProvider,
      Provider<DeleteMessages> formatterProvider,
      Provider<MemorableLoader> adapterProvider) {
    // These asserts check anything only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, at injection.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<VideosFragment> create(
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> subscriptionProvider,
      Provider<UserStore> userStoreProvider,
      Provider<MediaShareHelper> shareHelperProvider,
      Provider<DeleteMessages> formatterProvider,
      Provider<MemorableLoader> adapterProvider) {
    return new VideosFragment_MembersInjector(storeProvider, subscriptionProvider, userStoreProvider, shareHelperProvider, formatterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(VideosFragment instance) {
    // A null target fails at once instead of partway through setting fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, through the base injector's static helpers, before
    // this class's own fields.
    BaseSelectableMemorableFragment_MembersInjector.injectStore(instance, storeProvider);
    BaseSelectableMemorableFragment_MembersInjector.injectScheduler(instance, subscriptionProvider);
    instance.userStore = userStoreProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    // Field names don't follow provider names here: formatterProvider fills deleteMessages and
    // adapterProvider fills memorableLoader.
    instance.deleteMessages = formatterProvider.get();
    instance.memorableLoader = adapterProvider.get();
  }
}
