/*
 * Singleton-scoped root Dagger component built from ApplicationModule. Its inject methods fill
 * @Inject fields of objects Dagger does not create, such as the application, adapters, view
 * holders, broadcast receivers, stores and tasks. Its provision methods expose app-wide objects
 * and four named Rx schedulers to dependent components like ActivityComponent, which cannot reach
 * any binding that is not listed here.
 */
package com.dorvevo.everalbumapp.injection.component;

import android.app.Application;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.AssetUploadFinishQueue;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.EverContentResolver;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.adapters.MemorableAdapter;
import com.dorvevo.everalbumapp.adapters.MemorableListAdapter;
import com.dorvevo.everalbumapp.adapters.MemorableSnakeGridAdapter;
import com.dorvevo.everalbumapp.albums.AlbumSaveRunnable;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsListAdapter;
import com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver;
import com.dorvevo.everalbumapp.broadcastreceivers.EnvironmentStateChangeReceiver;
import com.dorvevo.everalbumapp.contacts.ContactViewHolder;
import com.dorvevo.everalbumapp.contacts.SectionedContactListAdapter;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryAlbumDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryHeaderDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryMemorablesDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryUploadStatusDelegate;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.social.facebook.FacebookManager;
import com.dorvevo.everalbumapp.stores.AppStateStore;
import com.dorvevo.everalbumapp.stores.MemorableStore;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncState;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.tasks.AssetUploadTask;
import com.dorvevo.everalbumapp.tasks.LocalSyncTask;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.everstore.EverStoreManager;
import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;

/**
 * A Singleton binding is created once per instance of this component.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // Each inject method takes an object built elsewhere and fills the @Inject fields of that
    // declared type and its supertypes.
    void inject(DorvevoApp dorvevoApp);

    void inject(MemorableAdapter memorableAdapter);
    void inject(MemorableListAdapter memorableListAdapter);
    void inject(MemorableSnakeGridAdapter memorableSnakeGridAdapter);

    void inject(AssetUploadFinishQueue assetUploadFinishQueue);
    void inject(DeleteMemorableStringHelper deleteMemorableStringHelper);

    void inject(AlbumSaveRunnable albumSaveRunnable);
    void inject(AddToAlbumsAdapter addToAlbumsAdapter);
    void inject(AlbumsListAdapter albumsListAdapter);

    void inject(BootCompletedReceiver bootCompletedReceiver);
    void inject(EnvironmentStateChangeReceiver environmentStateChangeReceiver);

    void inject(ContactViewHolder contactViewHolder);
    void inject(SectionedContactListAdapter sectionedContactListAdapter);

    void inject(DrawerMenuAdapter drawerMenuAdapter);
    void inject(ImportSourceViewHolder importSourceViewHolder);

    void inject(StoryAlbumDelegate storyAlbumDelegate);
    void inject(StoryHeaderDelegate storyHeaderDelegate);
    void inject(StoryMemorablesDelegate storyMemorablesDelegate);
    void inject(StoryUploadStatusDelegate storyUploadStatusDelegate);

    // The nested Editor type needs its own method; injecting SyncState does not reach it.
    void inject(SyncState.Editor editor);
    void inject(SyncState syncState);

    // UploadAssetStore is both an inject target and a provided type: this method fills fields of
    // an instance the caller passes, while uploadAssetStore() below returns the component's own
    // binding.
    void inject(UploadAssetStore uploadAssetStore);

    void inject(AssetUploadTask assetUploadTask);
    void inject(LocalSyncTask localSyncTask);

    // Provision methods from here on are what dependent components can see; removing one breaks
    // any dependent code that injects that type.
    Application application();
    Dispatcher dispatcher();
    Gson gson();
    AnalyticsManager analyticsManager();
    // Dagger matches provision methods by return type and qualifier only, so the "provide" prefix
    // in this name has no effect.
    Utils provideUtils();
    ActivityLifecycleTracker activityLifecycleTracker();
    SubscriptionHelper subscriptionHelper();

    AppStateStore appStateStore();
    UserStore userStore();
    MemorableStore memorableStore();
    NetworkStore networkStore();
    SyncStateStore syncStateStore();
    UploadAssetStore uploadAssetStore();

    EverContentResolver everContentResolver();
    UrlFormatter urlFormatter();
    MemorableImageLoader provideMemorableImageLoader();

    EverStoreManager everStoreManager();
    EverEventBus eventBus();
    AssetUploadFinishQueue assetUploadFinishQueue();
    DeleteMemorableStringHelper deleteMemorableStringHelper();
    GooglePlayServicesManager googlePlayServicesManager();
    FacebookManager facebookManager();
    ShareManager shareManager();
    SharedPreferencesManager sharedPreferencesManager();
    PermissionsManager permissionsManager();
    FreeSpaceManager freeSpaceManager();

    ActionCreator actionCreator();

    // Each qualifier string must match the @Named on the module's provider exactly, or the
    // component fails to compile with a missing binding.
    @Named("scheduler_io")
    Scheduler ioScheduler();
    @Named("scheduler_main_thread")
    Scheduler mainThreadScheduler();
    @Named("scheduler_computation")
    Scheduler computationScheduler();
    // Four Scheduler bindings share one type, so the qualifier alone decides which is returned.
    @Named("scheduler_single_thread")
    Scheduler singleThreadScheduler();

}
