/*
 * Describes the application-wide dependency component as a plain interface. Its getters hand out
 * shared objects such as schedulers, stores, the HTTP client, analytics and the face detection
 * processor. Its inject overloads fill the fields of objects created outside the graph, such as
 * adapters, view holders, loaders, receivers and the application class itself. Every type in the
 * bare-named block near the end is also reachable through a get-prefixed getter. Any
 * implementation must supply every method, so adding or removing one changes the contract for all
 * implementations.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.albums.activities.RelatedPhotosAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsAdapter;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.analytics.RNAnalyticsModule;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.contacts.ContactViewHolder;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder;
import com.dorvevo.everalbumapp.contacts.ContactsAdapter;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedAdapter;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.feed.FeedState;
import com.dorvevo.everalbumapp.feed.RNBadgeManager;
import com.dorvevo.everalbumapp.feed.RNContactsManagerModule;
import com.dorvevo.everalbumapp.feed.RNFeedModule;
import com.dorvevo.everalbumapp.feed.RNFeedStateModule;
import com.dorvevo.everalbumapp.feed.RNInteractionsModule;
import com.dorvevo.everalbumapp.feed.RNMemorableModule;
import com.dorvevo.everalbumapp.feed.RNUserModule;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.friends.FriendsFragment;
import com.dorvevo.everalbumapp.friends.RNFriendsStateModule;
import com.dorvevo.everalbumapp.gcm.EverNotification;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.gcm.NotificationIntentFactory;
import com.dorvevo.everalbumapp.glide.PfdFetcher;
import com.dorvevo.everalbumapp.glide.PfdLoader;
import com.dorvevo.everalbumapp.glide.StreamFetcher;
import com.dorvevo.everalbumapp.glide.StreamLoader;
import com.dorvevo.everalbumapp.home.HomeFragmentAdapter;
import com.dorvevo.everalbumapp.lightbox.LightboxAdapter;
import com.dorvevo.everalbumapp.onboarding.OnboardingNavigator;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.UpgradeObservable;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsObservable;
import com.dorvevo.everalbumapp.permissions.StoragePermissionObservable;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderAdapter;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.ExploreStore;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.stores.upload.MediaStoreObserver;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.stores.upload.Uploader;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everalbumapp.sync.LocalSyncTask;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import rx.Scheduler;

/**
 * Exposes shared objects and member injection for app-wide classes. Getters are matched by return
 * type.
 */
public interface AppComponent {

    /**
     * Getter names don't always match their types: this one returns MediaShareHelper,
     * getAnalyticsTracker an AnalyticsManager, getErrorReporter a CrashReporter and getAppConfig
     * an AppSettings. Since lookup goes by return type, search by type when tracing where an
     * object comes from.
     */
    MediaShareHelper getShareManager();

    DeleteMessages getDeleteMessages();

    MemorableLoader getMemorableLoader();

    AnalyticsManager getAnalyticsTracker();

    CrashReporter getErrorReporter();

    EncryptedKeyStore getEncryptedKeyStore();

    Uploader getUploader();

    LocalFolderPreferenceManager getLocalFolderPreferenceManager();

    MessengerFactory getMessengerFactory();

    MessageFactory getMessageFactory();

    BundleProvider getBundleProvider();

    AuthTokenHolder getAuthTokenHolder();

    AppSettings getAppConfig();

    NotificationAlbumLoader getNotificationAlbumLoader();

    /**
     * These three getters share the return type Scheduler and differ only by name, so calling the wrong
     * one still compiles.
     */
    Scheduler getMainScheduler();

    Scheduler getIoScheduler();

    Scheduler getComputationScheduler();

    Gson getGson();

    /**
     * The inject overloads cover objects that are constructed by the app, by Android or by
     * libraries rather than by this graph, so their fields are filled after construction. The call
     * must happen before any such field is read.
     */
    void inject(DorvevoApp target);

    void inject(SelectableMemorableAdapter target);

    void inject(AddToAlbumsAdapter target);

    void inject(RelatedPhotosAdapter target);

    void inject(AlbumsAdapter target);

    void inject(AlbumLoader target);

    /**
     * Each RN-prefixed module from here through RNFriendsStateModule has its own overload. A new
     * module of that kind needs one added before its injected fields can be used.
     */
    void inject(RNAnalyticsModule target);

    void inject(ContactViewHolder target);

    void inject(ContactsAdapter target);

    void inject(ExploreFeaturedAdapter target);

    void inject(RNBadgeManager target);

    void inject(RNContactsManagerModule target);

    void inject(RNFeedModule target);

    void inject(RNFeedStateModule target);

    void inject(RNInteractionsModule target);

    void inject(RNMemorableModule target);

    void inject(RNUserModule target);

    void inject(FeedState target);

    void inject(RNFriendsStateModule target);

    void inject(FriendsFragment target);

    void inject(EverNotification target);

    void inject(NotificationIntentFactory target);

    /**
     * The nested Factory classes of StreamLoader and PfdLoader are the injection targets, not the
     * outer loader types, so callers pass the Factory instance.
     */
    void inject(StreamLoader.Factory target);

    void inject(PfdLoader.Factory target);

    void inject(StreamFetcher target);

    void inject(PfdFetcher target);

    void inject(HomeFragmentAdapter target);

    void inject(LocalSyncTask target);

    void inject(LightboxAdapter target);

    void inject(OnboardingNavigator target);

    void inject(UpgradeObservable target);

    void inject(PermissionsObservable target);

    void inject(StoragePermissionObservable target);

    void inject(DeviceFolderAdapter target);

    /**
     * The builder and SyncProgress itself each need their own inject call, and each receives only
     * the fields its own type declares for injection.
     */
    void inject(SyncProgress.SyncProgressBuilder target);

    void inject(SyncProgress target);

    void inject(MediaStoreObserver target);

    void inject(DrawerMenuAdapter target);

    void inject(ImportSourceViewHolder target);

    /**
     * BootCompletedReceiver is written fully qualified because it has no import. It is injected
     * through this component, while InstallReferrerReceiver and EnvironmentChangeBroadcastReceiver
     * go through ReceiverInjector.
     */
    void inject(com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver target);

    /**
     * More names differ from their types here: getHttpApiClient returns EvernetApi,
     * getPaymentManager BillingHelper, getSocialAuth AuthResultHelper, getPermissionManager
     * PermissionHelper and getFreeSpaceManager FreeSpaceInfoProvider.
     */
    EvernetApi getHttpApiClient();

    OkHttpClient getOkHttpClient();

    /**
     * Returns the same ConnectivityMonitor type as connectivityMonitor() further down.
     */
    ConnectivityMonitor getUploadConnectivityMonitor();

    BillingHelper getPaymentManager();

    SocialManager getSocialManager();

    /**
     * Each FaceDetectionProcessorFactory.get() builds a new processor with its own detector, and
     * stop() only ends that instance's run. Code that starts and stops detection therefore needs
     * to hold the same instance.
     */
    FaceDetectionProcessor getFaceDetectionProcessor();

    SocialImportManager getSocialImportManager();

    ActivityLifecycleTracker getActivityLifecycleTracker();

    AuthResultHelper getSocialAuth();

    MediaStoreHelper getMediaStoreHelper();

    StoreQueries getStoreQueries();

    ExploreStore getExploreStore();

    UploadAssetStore getUploadAssetStore();

    AppPreferences getAppPreferences();

    PermissionHelper getPermissionManager();

    DisplayHelper getDisplayHelper();

    CountFormatter getCountFormatter();

    ImageLoaderProvider getImageLoaderProvider();

    /**
     * This is written fully qualified although EventBus is imported; it is the same type that
     * eventBus() returns.
     */
    com.dorvevo.b.events.EventBus getEventBus();

    Dispatcher getDispatcher();

    UserStore getUserStore();

    NetworkActionStore getNetworkActionStore();

    SyncStateStore getSyncStateStore();

    FreeSpaceInfoProvider getFreeSpaceManager();

    MediaUrlBuilder getMediaUrlBuilder();

    /**
     * Provisions read by the child components (DaggerFragmentComponent, DaggerOnboardingComponent).
     * scheduler() is the main thread, backgroundScheduler() io.
     */
    StoreQueries storeQueries();

    /**
     * Every type in this block also has a get-prefixed getter above. Both declarations must change
     * together when a type is renamed or replaced.
     */
    Dispatcher dispatcher();

    DisplayHelper displayHelper();

    AppPreferences appPreferences();

    Scheduler scheduler();

    AppSettings appSettings();

    EventBus eventBus();

    ConnectivityMonitor connectivityMonitor();

    UploadAssetStore uploadAssetStore();

    UserStore userStore();

    Scheduler backgroundScheduler();

    AnalyticsManager analyticsManager();

    NetworkActionStore networkActionStore();

    MemorableLoader memorableLoader();

    SocialImportManager socialImportManager();

    SocialManager socialManager();

    AuthResultHelper authResultHelper();

    PermissionHelper permissionHelper();

    CrashReporter crashReporter();

    DeleteMessages deleteMessages();

    MediaShareHelper mediaShareHelper();

    FreeSpaceInfoProvider freeSpaceInfoProvider();

    ImageLoaderProvider imageLoaderProvider();

    CountFormatter countFormatter();

    EncryptedKeyStore encryptedKeyStore();
}
