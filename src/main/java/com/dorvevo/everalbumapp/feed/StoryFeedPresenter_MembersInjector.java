/*
 * Dagger members injector for StoryFeedPresenter. It holds one Provider per @Inject field, and
 * injectMembers writes the value of each provider's get() into the matching field. The static
 * create method builds the injector from the same eight providers.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class StoryFeedPresenter_MembersInjector
    implements MembersInjector<StoryFeedPresenter> {
  /**
   * One provider per injected presenter field, in the same order as injectMembers assigns them.
   */
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<FreeSpaceManager> freeSpaceManagerProvider;
  private final Provider<NetworkStore> networkStoreProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<UploadAssetStore> uploadAssetStoreProvider;
  private final Provider<Scheduler> observerOnProvider;

  public StoryFeedPresenter_MembersInjector(
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<FreeSpaceManager> freeSpaceManagerProvider,
      Provider<NetworkStore> networkStoreProvider,
      Provider<UserStore> userStoreProvider,
      Provider<UploadAssetStore> uploadAssetStoreProvider,
      Provider<Scheduler> observerOnProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is
    // accepted and fails later inside injectMembers.
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert freeSpaceManagerProvider != null;
    this.freeSpaceManagerProvider = freeSpaceManagerProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert uploadAssetStoreProvider != null;
    this.uploadAssetStoreProvider = uploadAssetStoreProvider;
    assert observerOnProvider != null;
    this.observerOnProvider = observerOnProvider;
  }

  @Override
  public void injectMembers(StoryFeedPresenter instance) {
    // Rejects a null target with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share an instance depends on each
    // provider's scope.
    instance.actionCreator = actionCreatorProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.freeSpaceManager = freeSpaceManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.uploadAssetStore = uploadAssetStoreProvider.get();
    // Takes whatever Scheduler the provider supplies; the @Named qualifier on the field is not
    // checked here.
    instance.observerOn = observerOnProvider.get();
  }

  /**
   * Static factory with the same arguments and order as the constructor.
   */
  public static MembersInjector<StoryFeedPresenter> create(
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<FreeSpaceManager> freeSpaceManagerProvider,
      Provider<NetworkStore> networkStoreProvider,
      Provider<UserStore> userStoreProvider,
      Provider<UploadAssetStore> uploadAssetStoreProvider,
      Provider<Scheduler> observerOnProvider) {
    return new StoryFeedPresenter_MembersInjector(
        actionCreatorProvider,
        everStoreManagerProvider,
        eventBusProvider,
        freeSpaceManagerProvider,
        networkStoreProvider,
        userStoreProvider,
        uploadAssetStoreProvider,
        observerOnProvider);
  }
}
