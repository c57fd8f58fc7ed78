/*
 * Fills MediaPlaybackFragment's six injected fields. injectMembers rejects null, lets the
 * BaseFragment injector fill the inherited fields first, and then assigns each field from its
 * Provider. Every provider is asked again on each call, so whether instances are shared depends on
 * how each binding is scoped. The constructor takes the supertype injector and one provider per
 * field, and create is a static factory over it.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlaybackFragment_MembersInjector
    implements MembersInjector<MediaPlaybackFragment> {
  /**
   * Injects the fields that MediaPlaybackFragment inherits from BaseFragment.
   */
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<UrlFormatter> urlFormatterProvider;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<ShareManager> shareManagerProvider;
  private final Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider;

  public MediaPlaybackFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UrlFormatter> urlFormatterProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider) {
    // The asserts only check when assertions are enabled at run time. Otherwise a null provider is
    // stored and surfaces as an exception when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert urlFormatterProvider != null;
    this.urlFormatterProvider = urlFormatterProvider;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
    assert deleteMemorableStringHelperProvider != null;
    this.deleteMemorableStringHelperProvider = deleteMemorableStringHelperProvider;
  }

  @Override
  public void injectMembers(MediaPlaybackFragment instance) {
    // A null instance is rejected up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first, so base-class fields exist before the fragment's own
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.urlFormatter = urlFormatterProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.shareManager = shareManagerProvider.get();
    instance.deleteMemorableStringHelper = deleteMemorableStringHelperProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor, in the same order.
   */
  public static MembersInjector<MediaPlaybackFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<UrlFormatter> urlFormatterProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<DeleteMemorableStringHelper> deleteMemorableStringHelperProvider) {
    return new MediaPlaybackFragment_MembersInjector(
        supertypeInjector,
        userStoreProvider,
        everStoreManagerProvider,
        urlFormatterProvider,
        actionCreatorProvider,
        shareManagerProvider,
        deleteMemorableStringHelperProvider);
  }
}
