/*
 * Builds the app's object graph from Dagger providers. The Builder collects six modules, build()
 * fills in defaults for all but the app module, and the constructor runs initialize(), which
 * creates every provider in dependency order so that each factory captures the providers it reads.
 * Bindings wrapped in DoubleCheck keep one instance for the life of the component, while unscoped
 * ones call their factory again on every get(). The inject methods pass a target to a members
 * injector that sets its fields from these providers, and the getters expose single bindings,
 * several of them under two names. Some interface bindings reuse an implementation's provider
 * through a raw cast, so both types resolve to one shared object.
 */
package com.dorvevo.everalbumapp.di;

import android.app.Application;
import android.content.Context;

import com.dorvevo.everalbumapp.AppMembersInjector;
import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.CountFormatterFactory;
import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.DeleteMessagesFactory;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DisplayHelperFactory;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.ImageLoaderProviderFactory;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.adapters.MemorableLoaderFactory;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter_MembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.albums.AlbumLoaderMembersInjector;
import com.dorvevo.everalbumapp.albums.activities.RelatedPhotosAdapter;
import com.dorvevo.everalbumapp.albums.activities.UploadThumbnailAdapter;
import com.dorvevo.everalbumapp.albums.activities.UploadThumbnailAdapterMembersInjector;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapterMembersInjector;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsAdapter_MembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.AnalyticsManagerFactory;
import com.dorvevo.everalbumapp.analytics.AnalyticsManagerImpl;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.analytics.CrashlyticsReporter;
import com.dorvevo.everalbumapp.analytics.CrashlyticsReporter_Factory;
import com.dorvevo.everalbumapp.analytics.RNAnalyticsModule;
import com.dorvevo.everalbumapp.analytics.RNAnalyticsModule_MembersInjector;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.config.OnboardingStringsFactory;
import com.dorvevo.everalbumapp.contacts.ContactViewHolder;
import com.dorvevo.everalbumapp.contacts.ContactViewHolderInjector;
import com.dorvevo.everalbumapp.contacts.ContactsAdapter;
import com.dorvevo.everalbumapp.contacts.ContactsAdapterInjector;
import com.dorvevo.everalbumapp.di2.ApiClientFactory;
import com.dorvevo.everalbumapp.di2.ApiConfigFactory;
import com.dorvevo.everalbumapp.di2.AppFactory;
import com.dorvevo.everalbumapp.di2.StoreModule;
import com.dorvevo.everalbumapp.di2.AppStateProvider;
import com.dorvevo.everalbumapp.di2.ApplicationFactory;
import com.dorvevo.everalbumapp.di2.ComputationSchedulerProvider;
import com.dorvevo.everalbumapp.di2.ContextFactory;
import com.dorvevo.everalbumapp.di2.EverstoreProvider;
import com.dorvevo.everalbumapp.di2.GsonProvider;
import com.dorvevo.everalbumapp.di2.IoSchedulerProvider;
import com.dorvevo.everalbumapp.di2.LibClientFactory;
import com.dorvevo.everalbumapp.di2.LibConfigFactory;
import com.dorvevo.everalbumapp.di2.LibModule;
import com.dorvevo.everalbumapp.di2.LibOptionsFactory;
import com.dorvevo.everalbumapp.di2.LibStoreFactory;
import com.dorvevo.everalbumapp.di2.MainSchedulerProvider;
import com.dorvevo.everalbumapp.di2.MemorableQueueFactory;
import com.dorvevo.everalbumapp.di2.NetworkModule;
import com.dorvevo.everalbumapp.di2.OkHttpClientProvider;
import com.dorvevo.everalbumapp.di2.PermissionsFactory;
import com.dorvevo.everalbumapp.di2.PermissionsModule;
import com.dorvevo.everalbumapp.di2.PreferencesProvider;
import com.dorvevo.everalbumapp.di2.SchedulerModule;
import com.dorvevo.everalbumapp.di2.SharedPrefsStoreProvider;
import com.dorvevo.everalbumapp.di2.StoreSessionFactory;
import com.dorvevo.everalbumapp.di2.SubscriptionFactory;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedAdapter;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedAdapterMembersInjector;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessorFactory;
import com.dorvevo.everalbumapp.feed.FeedState;
import com.dorvevo.everalbumapp.feed.FeedStateFactory;
import com.dorvevo.everalbumapp.feed.RNBadgeManager;
import com.dorvevo.everalbumapp.feed.RNBadgeManagerMembersInjector;
import com.dorvevo.everalbumapp.feed.RNContactsManagerModule;
import com.dorvevo.everalbumapp.feed.RNContactsManagerModuleMembersInjector;
import com.dorvevo.everalbumapp.feed.RNFeedModule;
import com.dorvevo.everalbumapp.feed.RNFeedModuleMembersInjector;
import com.dorvevo.everalbumapp.feed.RNFeedStateModule;
import com.dorvevo.everalbumapp.feed.RNFeedStateModuleMembersInjector;
import com.dorvevo.everalbumapp.feed.RNInteractionsModule;
import com.dorvevo.everalbumapp.feed.RNInteractionsModuleMembersInjector;
import com.dorvevo.everalbumapp.feed.RNMemorableModule;
import com.dorvevo.everalbumapp.feed.RNMemorableModuleMembersInjector;
import com.dorvevo.everalbumapp.feed.RNUserModule;
import com.dorvevo.everalbumapp.feed.RNUserModuleMembersInjector;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProviderFactory;
import com.dorvevo.everalbumapp.friends.FriendsFragment;
import com.dorvevo.everalbumapp.friends.FriendsFragmentMembersInjector;
import com.dorvevo.everalbumapp.friends.RNFriendsStateModule;
import com.dorvevo.everalbumapp.friends.RNFriendsStateModuleMembersInjector;
import com.dorvevo.everalbumapp.gcm.EverNotification;
import com.dorvevo.everalbumapp.gcm.EverNotificationMembersInjector;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoaderFactory;
import com.dorvevo.everalbumapp.gcm.NotificationIntentFactory;
import com.dorvevo.everalbumapp.gcm.NotificationIntentFactoryFactory;
import com.dorvevo.everalbumapp.glide.PfdFactoryMembersInjector;
import com.dorvevo.everalbumapp.glide.PfdFetcher;
import com.dorvevo.everalbumapp.glide.PfdFetcherMembersInjector;
import com.dorvevo.everalbumapp.glide.PfdLoader;
import com.dorvevo.everalbumapp.glide.StreamFetcher;
import com.dorvevo.everalbumapp.glide.StreamFetcherMembersInjector;
import com.dorvevo.everalbumapp.glide.StreamLoader;
import com.dorvevo.everalbumapp.glide.StreamLoaderFactoryMembersInjector;
import com.dorvevo.everalbumapp.home.HomeFragmentAdapter;
import com.dorvevo.everalbumapp.lightbox.LightboxAdapter;
import com.dorvevo.everalbumapp.lightbox.LightboxAdapterMembersInjector;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.util.MediaUrlBuilderProvider;
import com.dorvevo.everalbumapp.onboarding.OnboardingNavigator;
import com.dorvevo.everalbumapp.onboarding.OnboardingNavigatorMembersInjector;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.payment.UpgradeObservable;
import com.dorvevo.everalbumapp.payment.UpgradeObservableMembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsObservable;
import com.dorvevo.everalbumapp.permissions.PermissionsObservableMembersInjector;
import com.dorvevo.everalbumapp.permissions.StoragePermissionObservable;
import com.dorvevo.everalbumapp.permissions.StoragePermissionObservableMembersInjector;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderAdapter;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderAdapter_MembersInjector;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.share.MediaShareHelperFactory;
import com.dorvevo.everalbumapp.social.SocialImportManager_Factory;
import com.dorvevo.everalbumapp.social.auth.SocialApiFactory;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.manager.SocialManagerFactory;
import com.dorvevo.everalbumapp.stores.AppStoreFactory;
import com.dorvevo.everalbumapp.stores.ExploreStore_Factory;
import com.dorvevo.everalbumapp.stores.MainStoreFactory;
import com.dorvevo.everalbumapp.stores.sync.SyncMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.SyncNestedMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStoreFactory;
import com.dorvevo.everalbumapp.stores.sync.scheduler.AlarmSyncScheduler;
import com.dorvevo.everalbumapp.stores.sync.scheduler.AlarmSyncSchedulerFactory;
import com.dorvevo.everalbumapp.stores.sync.scheduler.SyncScheduler;
import com.dorvevo.everalbumapp.stores.upload.AssetUploaderFactory;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManagerFactory;
import com.dorvevo.everalbumapp.stores.upload.MediaStoreObserver;
import com.dorvevo.everalbumapp.stores.upload.MediaStoreObserverMembersInjector;
import com.dorvevo.everalbumapp.stores.upload.PersistentUploadQueue;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStoreFactory;
import com.dorvevo.everalbumapp.stores.upload.Uploader;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everalbumapp.stores.upload.connectivity.NetworkConnectivityMonitor;
import com.dorvevo.everalbumapp.stores.upload.connectivity.NetworkConnectivityMonitorFactory;
import com.dorvevo.everalbumapp.sync.LocalSyncTask;
import com.dorvevo.everalbumapp.sync.LocalSyncTask_MembersInjector;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.flux.event.EventStream;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.InstanceFactory;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter_MembersInjector;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import rx.Scheduler;

/**
 * Implements AppComponent. Every field below is assigned exactly once, inside initialize(), and is
 * only read afterwards, so the wiring cannot change once the constructor returns.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Provider fields feed other factories, getters and injectors. MembersInjector fields set the
   * fields of objects that something else constructed, such as adapters, Android modules and the
   * application object.
   */
  private Provider<com.dorvevo.everalbumapp.ActivityLifecycleTracker> activityLifecycleTrackerProvider;
  private Provider<com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader> notificationAlbumLoaderProvider;
  private Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;
  private Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private Provider<com.dorvevo.everalbumapp.stores.UserStore> userStoreProvider;
  private Provider<com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager>
      localFolderPreferenceManagerProvider;
  /**
   * Filled into the application object by inject(DorvevoApp). The platform creates that object, so
   * its dependencies arrive through fields rather than a constructor.
   */
  private MembersInjector<DorvevoApp> appMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.gcm.EverNotification>
      gcmMembersInjector;
  private Provider<com.dorvevo.everalbumapp.permissions.PermissionHelper>
      permissionHelperProvider;
  private Provider<com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider>
      freeSpaceProvider;
  /**
   * Built by FeedStateFactory.create but held as a MembersInjector, so inject(FeedState) sets
   * fields on a FeedState that already exists rather than producing one.
   */
  private MembersInjector<com.dorvevo.everalbumapp.feed.FeedState> feedMembersInjector;
  private Provider<com.dorvevo.everalbumapp.MediaStoreHelper> mediaStoreHelperProvider;
  private Provider<FaceDetectionProcessor> faceDetectionProcessorProvider;
  private MembersInjector<com.dorvevo.everalbumapp.sync.LocalSyncTask>
      mediaMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.stores.upload.MediaStoreObserver>
      uploadTaskMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.lightbox.LightboxAdapter>
      lightboxMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.contacts.ContactsAdapter>
      contactsMembersInjector;
  private MembersInjector<SyncProgress> syncProgressMembersInjector;
  /**
   * A separate injector for the nested builder type, because a MembersInjector for SyncProgress
   * does not apply to SyncProgress.SyncProgressBuilder.
   */
  private MembersInjector<SyncProgress.SyncProgressBuilder> syncListenerMembersInjector;
  private Provider<ImageLoaderProvider> imageLoaderProviderProvider;
  private MembersInjector<SelectableMemorableAdapter>
      selectableMemorableMembersInjector;
  private MembersInjector<AddToAlbumsAdapter> addToAlbumsMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.gcm.NotificationIntentFactory>
      gcmTokenMembersInjector;
  private MembersInjector<ExploreFeaturedAdapter> exploreMembersInjector;
  private MembersInjector<StreamLoader.Factory> glideModelMembersInjector;
  private MembersInjector<PfdLoader.Factory> glideEncoderMembersInjector;
  private Provider<com.dorvevo.everalbumapp.social.SocialImportManager>
      socialImportManagerProvider;
  private Provider<com.dorvevo.everalbumapp.stores.ExploreStore> exploreStoreProvider;
  private Provider<PersistentUploadQueue> uploadQueueProvider;
  private Provider<com.dorvevo.everalbumapp.stores.upload.UploadAssetStore>
      uploadAssetStoreProvider;
  private Provider<com.dorvevo.model.CurrentUser> currentUserProvider;
  private Provider<com.dorvevo.everalbumapp.stores.NetworkActionStore>
      networkActionStoreProvider;
  private Provider<com.dorvevo.everalbumapp.security.EncryptedKeyStore>
      encryptedKeyStoreProvider;
  private Provider<com.dorvevo.everalbumapp.stores.sync.SyncStateStore>
      syncStateStoreProvider;
  private Provider<DeleteMessages> deleteMessagesProvider;
  private Provider<MemorableLoader> memorableLoaderProvider;
  private Provider<com.dorvevo.everalbumapp.stores.upload.AssetUploader>
      assetUploaderProvider;
  private Provider<com.dorvevo.everalbumapp.stores.upload.Uploader>
      uploaderProvider;
  private Provider<MessengerFactory> messengerFactoryProvider;
  private Provider<MessageFactory> messageFactoryProvider;
  private Provider<BundleProvider> bundleProviderProvider;
  /**
   * computation, newThread, main and io are four Provider<Scheduler> fields. Only the field names
   * tell them apart, so reading the wrong one still type-checks.
   */
  private Provider<Scheduler> computationSchedulerProvider;
  private Provider<Scheduler> newThreadSchedulerProvider;
  private MembersInjector<StoragePermissionObservable> permissionsMembersInjector;
  private MembersInjector<PermissionsObservable> permissionsHelperMembersInjector;
  private Provider<Scheduler> mainSchedulerProvider;
  private MembersInjector<UpgradeObservable> paymentMembersInjector;
  private MembersInjector<UploadThumbnailAdapter> albumsActivityMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.analytics.RNAnalyticsModule>
      analyticsModuleMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNFeedModule>
      feedModuleMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNUserModule>
      userModuleMembersInjector;
  private Provider<Scheduler> ioSchedulerProvider;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNMemorableModule>
      memorableModuleMembersInjector;
  private Provider<MediaShareHelper> mediaShareHelperProvider;
  private Provider<com.dorvevo.everalbumapp.payment.SubscriptionHelperImpl>
      subscriptionHelperImplProvider;
  private Provider<BillingHelper> billingHelperProvider;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNInteractionsModule>
      interactionsModuleMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNFeedStateModule>
      feedStateModuleMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNContactsManagerModule>
      contactsManagerModuleMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.feed.RNBadgeManager>
      badgeManagerMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.friends.FriendsFragment>
      friendsMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.onboarding.OnboardingNavigator>
      onboardingMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.glide.PfdFetcher>
      glideTaskMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.glide.StreamFetcher>
      glideStreamMembersInjector;
  private MembersInjector<DeviceFolderAdapter> deviceFoldersMembersInjector;
  private MembersInjector<com.dorvevo.everalbumapp.friends.RNFriendsStateModule>
      friendsStateModuleMembersInjector;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<AlarmSyncScheduler> alarmSyncSchedulerProvider;
  private Provider<SyncScheduler> syncSchedulerProvider;
  private Provider<Application> applicationProvider;
  /**
   * Holds the StoreQueries binding. Both getStoreQueries() and storeQueries() read it.
   */
  private Provider<com.dorvevo.everstore.StoreQueries> everstoreProvider;
  private Provider<Context> contextProvider;
  private Provider<DisplayHelper> displayHelperProvider;
  private MembersInjector<AlbumsAdapter> albumAdapterMembersInjector;
  private MembersInjector<AlbumLoader> albumsMembersInjector;
  private MembersInjector<ContactViewHolder> contactViewHolderMembersInjector;
  private Provider<Gson> gsonProvider;
  private Provider<SharedPrefsStore> sharedPrefsProvider;
  private Provider<AppPreferences> appPreferencesProvider;
  private Provider<CountFormatter> countFormatterProvider;
  private Provider<com.dorvevo.everalbumapp.config.OnboardingStrings> onboardingStringsProvider;
  private Provider<AppSettings> appSettingsProvider;
  private Provider<EventBus> eventBusProvider;
  /**
   * Holds the concrete AnalyticsManagerImpl. analyticsProvider is this same provider object, cast
   * to serve the AnalyticsManager interface.
   */
  private Provider<AnalyticsManagerImpl>
      analyticsManagerProvider;
  private Provider<AnalyticsManager> analyticsProvider;
  private Provider<CrashlyticsReporter> crashlyticsReporterProvider;
  private Provider<CrashReporter> crashReporterProvider;
  private Provider<FluxStore> fluxStoreProvider;
  private Provider<EventStream> eventStreamProvider;
  private Provider<Dispatcher> dispatcherProvider;
  private Provider<com.dorvevo.everalbumapp.social.auth.AuthResultHelper>
      authResultHelperProvider;
  private Provider<SocialManager> socialManagerProvider;
  private Provider<AuthTokenHolder> authTokenHolderProvider;
  private Provider<EvernetApi> evernetApiProvider;

  /**
   * Private, so the only way to obtain a component is Builder.build(), which has already filled
   * every module field except a missing app module, and that case is rejected there.
   */
  private AppComponentImpl(Builder builder) {
    // The assert runs only when assertions are enabled. Otherwise a null builder fails in
    // initialize() at the first builder.appModule access.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder. Components built from separate builders share no
   * singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every field once, in dependency order. Each create call receives the Provider objects
   * the fields hold at that moment, so a field read here before its own assignment would be
   * captured as null and fail only when first used. DoubleCheck defers building its object to the
   * first get() and then returns that object on every later call. The unchecked warning comes from
   * the raw (Provider) casts that let an implementation's provider answer for its interface.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The Application comes from the app module given to setAppModule. The store, preferences and
    // permission bindings below are built from it.
    this.applicationProvider =
        DoubleCheck.provider(ApplicationFactory.create(builder.appModule));

    // One StoreQueries per component, opened from the Application through StoreModule. Most
    // injectors and stores below take this provider, so they all share the one instance.
    this.everstoreProvider =
        DoubleCheck.provider(EverstoreProvider.create(builder.storeModule, applicationProvider));

    // Context comes from the app module through its own factory, separate from
    // applicationProvider. Bindings choose one or the other.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));

    // Cached, so every adapter, view holder and fetcher injected below receives the same
    // DisplayHelper.
    this.displayHelperProvider = DoubleCheck.provider(DisplayHelperFactory.create(contextProvider));

    // Injectors are not wrapped in DoubleCheck. They only hold providers and call get() on each
    // inject, so two adapters injected at different times still receive the same cached
    // StoreQueries and DisplayHelper.
    this.albumAdapterMembersInjector =
        AlbumsAdapter_MembersInjector.create(everstoreProvider, displayHelperProvider);

    this.albumsMembersInjector = AlbumLoaderMembersInjector.create(everstoreProvider);

    this.contactViewHolderMembersInjector =
        ContactViewHolderInjector.create(displayHelperProvider);

    // Gson has to exist before the two preference bindings below, because both take gsonProvider.
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.networkModule));

    // The SharedPrefsStore is built from the Application and Gson. AppPreferences below receives
    // it, so both work on the same store object.
    this.sharedPrefsProvider =
        DoubleCheck.provider(
            SharedPrefsStoreProvider.create(
                builder.storeModule, applicationProvider, gsonProvider));

    // Takes gsonProvider and sharedPrefsProvider, so those two assignments must stay above this
    // one.
    this.appPreferencesProvider =
        DoubleCheck.provider(
            PreferencesProvider.create(
                builder.storeModule, applicationProvider, gsonProvider, sharedPrefsProvider));

    // Unscoped: every get() runs CountFormatterFactory again. OnboardingStrings captures this
    // provider, while getCountFormatter() and countFormatter() each produce a new formatter.
    this.countFormatterProvider = CountFormatterFactory.create(contextProvider);

    // Cached OnboardingStrings built from Context, AppPreferences and the count formatter
    // provider. It is the only object behind the AppSettings binding.
    this.onboardingStringsProvider =
        DoubleCheck.provider(
            OnboardingStringsFactory.create(contextProvider, appPreferencesProvider, countFormatterProvider));

    // The raw cast reuses the same provider, so any AppSettings request returns the cached
    // OnboardingStrings object. The analytics manager, FeedState, OnboardingNavigator and
    // getAppConfig()/appSettings() therefore all see one instance.
    this.appSettingsProvider = (Provider) onboardingStringsProvider;

    // The EventBus comes from LibModule through LibOptionsFactory and is cached. Stores, the
    // social bindings and several injectors share it.
    this.eventBusProvider =
        DoubleCheck.provider(LibOptionsFactory.create(builder.libModule));

    // Reads appSettingsProvider, which is the onboarding strings provider, and eventBusProvider,
    // so both must be assigned above this line.
    this.analyticsManagerProvider =
        DoubleCheck.provider(
            AnalyticsManagerFactory.create(
                contextProvider, appPreferencesProvider, appSettingsProvider, eventBusProvider));

    // AnalyticsManager requests share the cached AnalyticsManagerImpl through this cast.
    // getAnalyticsTracker() and analyticsManager() return that same object.
    this.analyticsProvider = (Provider) analyticsManagerProvider;

    // The Crashlytics reporter takes no dependencies, so it can be built anywhere in this order.
    // It is cached like the bindings around it.
    this.crashlyticsReporterProvider =
        DoubleCheck.provider(CrashlyticsReporter_Factory.create());

    // CrashReporter requests are answered by the cached CrashlyticsReporter. getErrorReporter()
    // and crashReporter() return it.
    this.crashReporterProvider = (Provider) crashlyticsReporterProvider;

    // The FluxStore comes from LibModule. The dispatcher and every store built below with a noOp
    // injector take it.
    this.fluxStoreProvider = DoubleCheck.provider(LibConfigFactory.create(builder.libModule));

    // A cached EventStream from LibModule, handed to UserStore, ExploreStore, UploadAssetStore,
    // NetworkActionStore and SyncStateStore.
    this.eventStreamProvider = DoubleCheck.provider(LibStoreFactory.create(builder.libModule));

    // Reads fluxStoreProvider, so the LibConfigFactory line must stay above it.
    this.dispatcherProvider =
        DoubleCheck.provider(LibClientFactory.create(builder.libModule, fluxStoreProvider));

    // AuthResultHelper is built from the dispatcher and event bus. UserStore and
    // SocialImportManager receive this same cached object.
    this.authResultHelperProvider =
        DoubleCheck.provider(SocialApiFactory.create(dispatcherProvider, eventBusProvider));

    // The SocialManager takes the crash reporter, so crashReporterProvider must already hold the
    // Crashlytics binding.
    this.socialManagerProvider =
        DoubleCheck.provider(
            SocialManagerFactory.create(dispatcherProvider, eventBusProvider, crashReporterProvider));

    // The AuthTokenHolder comes from NetworkModule. The API client below and NetworkActionStore
    // both take this provider, so they share one holder.
    this.authTokenHolderProvider = DoubleCheck.provider(ApiConfigFactory.create(builder.networkModule));

    // The EvernetApi is built with the token holder and cached. getHttpApiClient() returns it, and
    // the stores and loaders below receive it.
    this.evernetApiProvider =
        DoubleCheck.provider(ApiClientFactory.create(builder.networkModule, authTokenHolderProvider));

    // Built by AppFactory from the app module together with the Application, analytics, dispatcher
    // and preferences. It is cached and exposed by getActivityLifecycleTracker().
    this.activityLifecycleTrackerProvider =
        DoubleCheck.provider(
            AppFactory.create(
                builder.appModule,
                applicationProvider,
                analyticsProvider,
                dispatcherProvider,
                appPreferencesProvider));

    // Unscoped: each get() asks NotificationAlbumLoaderFactory for a loader. UserStore,
    // NetworkActionStore and SyncStateStore all take this provider instead of one shared loader.
    this.notificationAlbumLoaderProvider =
        NotificationAlbumLoaderFactory.create(evernetApiProvider, everstoreProvider);

    // Monitors connectivity using Context and AppPreferences, and is cached.
    this.networkConnectivityMonitorProvider =
        DoubleCheck.provider(NetworkConnectivityMonitorFactory.create(contextProvider, appPreferencesProvider));

    // ConnectivityMonitor requests receive the cached NetworkConnectivityMonitor. UserStore,
    // NetworkActionStore, getUploadConnectivityMonitor() and connectivityMonitor() share it.
    this.connectivityMonitorProvider = (Provider) networkConnectivityMonitorProvider;

    // The noOp injector means no field injection runs on the new UserStore, so its fourteen
    // constructor providers are its whole wiring. Every one of them is assigned above. Many later
    // bindings take userStoreProvider, which is why this assignment sits in the middle of the
    // method.
    this.userStoreProvider =
        DoubleCheck.provider(
            AppStoreFactory.create(
                MembersInjectors.<com.dorvevo.everalbumapp.stores.UserStore>noOp(),
                contextProvider,
                fluxStoreProvider,
                eventBusProvider,
                eventStreamProvider,
                appPreferencesProvider,
                everstoreProvider,
                authResultHelperProvider,
                socialManagerProvider,
                evernetApiProvider,
                analyticsProvider,
                activityLifecycleTrackerProvider,
                notificationAlbumLoaderProvider,
                connectivityMonitorProvider,
                crashReporterProvider));

    // Needs UserStore, so this line must stay below userStoreProvider.
    this.localFolderPreferenceManagerProvider =
        DoubleCheck.provider(
            LocalFolderPreferenceManagerFactory.create(
                appPreferencesProvider, everstoreProvider, analyticsProvider, userStoreProvider));

    // Sets the application's fields from analytics, crash reporting, the UserStore and the folder
    // preference manager, so it has to follow both of the last two assignments.
    this.appMembersInjector =
        AppMembersInjector.create(
            analyticsProvider, crashReporterProvider, userStoreProvider, localFolderPreferenceManagerProvider);

    // Gives EverNotification the cached UserStore and nothing else.
    this.gcmMembersInjector = EverNotificationMembersInjector.create(userStoreProvider);

    // The PermissionHelper comes from PermissionsModule, using the Application and AppPreferences,
    // and is cached. getPermissionManager() and permissionHelper() return it.
    this.permissionHelperProvider =
        DoubleCheck.provider(
            PermissionsFactory.create(builder.permissionsModule, applicationProvider, appPreferencesProvider));

    // The free space provider is built from Context, StoreQueries and the UserStore, and is
    // cached.
    this.freeSpaceProvider =
        DoubleCheck.provider(
            FreeSpaceInfoProviderFactory.create(contextProvider, everstoreProvider, userStoreProvider));

    // FeedState receives six providers, among them permissionHelperProvider and freeSpaceProvider,
    // so those two assignments must stay above.
    this.feedMembersInjector =
        FeedStateFactory.create(
            appPreferencesProvider,
            userStoreProvider,
            everstoreProvider,
            permissionHelperProvider,
            freeSpaceProvider,
            appSettingsProvider);

    // The MediaStoreHelper comes from StoreModule through AppStateProvider and the Application.
    // The sync task and contact injectors take it.
    this.mediaStoreHelperProvider =
        DoubleCheck.provider(AppStateProvider.create(builder.storeModule, applicationProvider));

    // The face detection processor uses Context, StoreQueries, the UserStore, analytics and crash
    // reporting, and is cached for getFaceDetectionProcessor().
    this.faceDetectionProcessorProvider =
        DoubleCheck.provider(
            FaceDetectionProcessorFactory.create(
                contextProvider,
                everstoreProvider,
                userStoreProvider,
                analyticsProvider,
                crashReporterProvider));

    // LocalSyncTask takes ten providers, including the face detection processor and folder
    // preference manager, so all of them must be assigned before this call.
    this.mediaMembersInjector =
        LocalSyncTask_MembersInjector.create(
            analyticsProvider,
            applicationProvider,
            userStoreProvider,
            appPreferencesProvider,
            everstoreProvider,
            displayHelperProvider,
            mediaStoreHelperProvider,
            crashReporterProvider,
            faceDetectionProcessorProvider,
            localFolderPreferenceManagerProvider);

    // MediaStoreObserver receives only the Application provider.
    this.uploadTaskMembersInjector =
        MediaStoreObserverMembersInjector.create(applicationProvider);

    this.lightboxMembersInjector = LightboxAdapterMembersInjector.create(everstoreProvider);

    // ContactsAdapter takes the event bus, DisplayHelper and MediaStoreHelper. All three are
    // cached, so every adapter shares them.
    this.contactsMembersInjector =
        ContactsAdapterInjector.create(
            eventBusProvider, displayHelperProvider, mediaStoreHelperProvider);

    // SyncProgress and its nested builder each get an injector built from AppPreferences alone.
    this.syncProgressMembersInjector = SyncMembersInjector.create(appPreferencesProvider);

    this.syncListenerMembersInjector = SyncNestedMembersInjector.create(appPreferencesProvider);

    // The ImageLoaderProvider depends only on the UserStore and is cached. The selectable,
    // add-to-albums and upload thumbnail injectors share it.
    this.imageLoaderProviderProvider =
        DoubleCheck.provider(ImageLoaderProviderFactory.create(userStoreProvider));

    this.selectableMemorableMembersInjector =
        SelectableMemorableAdapter_MembersInjector.create(
            displayHelperProvider,
            imageLoaderProviderProvider,
            everstoreProvider,
            eventBusProvider);

    this.addToAlbumsMembersInjector =
        AddToAlbumsAdapterMembersInjector.create(
            imageLoaderProviderProvider, everstoreProvider, displayHelperProvider);

    this.gcmTokenMembersInjector = NotificationIntentFactoryFactory.create(everstoreProvider);

    this.exploreMembersInjector =
        ExploreFeaturedAdapterMembersInjector.create(displayHelperProvider);

    // Both loader factory injectors take a static provider from
    // MediaUrlBuilderProvider.getProvider() instead of a field of this component.
    this.glideModelMembersInjector =
        StreamLoaderFactoryMembersInjector.create(everstoreProvider, MediaUrlBuilderProvider.getProvider());

    this.glideEncoderMembersInjector =
        PfdFactoryMembersInjector.create(everstoreProvider, MediaUrlBuilderProvider.getProvider());

    // StoragePermissionObservable receives the dispatcher and analytics. PermissionsObservable
    // below receives only analytics.
    this.permissionsMembersInjector =
        StoragePermissionObservableMembersInjector.create(dispatcherProvider, analyticsProvider);

    this.permissionsHelperMembersInjector =
        PermissionsObservableMembersInjector.create(analyticsProvider);

    // Not wrapped in DoubleCheck, so every get() calls into SchedulerModule again. Whether the
    // same scheduler comes back each time is up to that module. Four bindings share the rx.Scheduler type,
    // and the compiler cannot catch one being passed where another is meant.
    this.mainSchedulerProvider = MainSchedulerProvider.create(builder.schedulerModule);

    // Receives the main scheduler, which is unscoped, so each injected UpgradeObservable calls
    // SchedulerModule again for its scheduler.
    this.paymentMembersInjector =
        UpgradeObservableMembersInjector.create(
            userStoreProvider,
            analyticsProvider,
            activityLifecycleTrackerProvider,
            contextProvider,
            mainSchedulerProvider);

    // Typed for UploadThumbnailAdapter but used by inject(RelatedPhotosAdapter). Only the fields
    // declared for UploadThumbnailAdapter are set.
    this.albumsActivityMembersInjector =
        UploadThumbnailAdapterMembersInjector.create(imageLoaderProviderProvider);

    this.analyticsModuleMembersInjector =
        RNAnalyticsModule_MembersInjector.create(analyticsProvider, appPreferencesProvider);

    // RNFeedModule receives StoreQueries and AppPreferences only.
    this.feedModuleMembersInjector =
        RNFeedModuleMembersInjector.create(everstoreProvider, appPreferencesProvider);

    this.userModuleMembersInjector =
        RNUserModuleMembersInjector.create(userStoreProvider);

    // Unscoped like the main scheduler. getIoScheduler() and backgroundScheduler() both call into
    // SchedulerModule on each use.
    this.ioSchedulerProvider = IoSchedulerProvider.create(builder.schedulerModule);

    // Both scheduler arguments have the same type, Provider<Scheduler>, so swapping them still
    // compiles. The parameter order of the injector decides which one each field receives.
    this.memorableModuleMembersInjector =
        RNMemorableModuleMembersInjector.create(
            everstoreProvider, displayHelperProvider, mainSchedulerProvider, ioSchedulerProvider);

    // MediaShareHelper takes six providers, including the API client and lifecycle tracker, and is
    // cached for getShareManager() and mediaShareHelper().
    this.mediaShareHelperProvider =
        DoubleCheck.provider(
            MediaShareHelperFactory.create(
                everstoreProvider,
                analyticsProvider,
                appPreferencesProvider,
                userStoreProvider,
                evernetApiProvider,
                activityLifecycleTrackerProvider));

    // The subscription helper is built from the SocialManager alone and is cached.
    this.subscriptionHelperImplProvider =
        DoubleCheck.provider(
            com.dorvevo.everalbumapp.payment.SubscriptionHelperImpl_Factory.create(socialManagerProvider));

    // BillingHelper requests receive the cached SubscriptionHelperImpl. getPaymentManager() and
    // RNInteractionsModule therefore see the same object.
    this.billingHelperProvider = (Provider) subscriptionHelperImplProvider;

    // Takes billingHelperProvider and mediaShareHelperProvider, so both assignments have to
    // precede this one.
    this.interactionsModuleMembersInjector =
        RNInteractionsModuleMembersInjector.create(
            userStoreProvider,
            analyticsProvider,
            mediaShareHelperProvider,
            appPreferencesProvider,
            dispatcherProvider,
            permissionHelperProvider,
            billingHelperProvider,
            activityLifecycleTrackerProvider);

    // Same rule as above: two Provider<Scheduler> arguments, told apart only by position.
    this.feedStateModuleMembersInjector =
        RNFeedStateModuleMembersInjector.create(mainSchedulerProvider, ioSchedulerProvider);

    // The contacts module receives the permission helper and MediaStoreHelper singletons.
    this.contactsManagerModuleMembersInjector =
        RNContactsManagerModuleMembersInjector.create(permissionHelperProvider, mediaStoreHelperProvider);

    // RNBadgeManager gets the event bus and the unscoped main scheduler.
    this.badgeManagerMembersInjector =
        RNBadgeManagerMembersInjector.create(eventBusProvider, mainSchedulerProvider);

    this.friendsMembersInjector =
        FriendsFragmentMembersInjector.create(appPreferencesProvider);

    // The onboarding navigator reads AppSettings, which here is the OnboardingStrings object,
    // together with the social manager, UserStore and preferences.
    this.onboardingMembersInjector =
        OnboardingNavigatorMembersInjector.create(
            socialManagerProvider, userStoreProvider, appSettingsProvider, appPreferencesProvider);

    // Both fetchers receive only DisplayHelper.
    this.glideTaskMembersInjector =
        PfdFetcherMembersInjector.create(displayHelperProvider);

    this.glideStreamMembersInjector =
        StreamFetcherMembersInjector.create(displayHelperProvider);

    // The device folder adapter shares the cached LocalFolderPreferenceManager with LocalSyncTask
    // and the app injector.
    this.deviceFoldersMembersInjector =
        DeviceFolderAdapter_MembersInjector.create(displayHelperProvider, localFolderPreferenceManagerProvider);

    this.friendsStateModuleMembersInjector =
        RNFriendsStateModuleMembersInjector.create(userStoreProvider);

    // Unscoped and not passed to any factory in this method. Only getOkHttpClient() reads it, and
    // each call goes back to NetworkModule.
    this.okHttpClientProvider = OkHttpClientProvider.create(builder.networkModule);

    // The alarm-based sync scheduler is built from Context and cached.
    this.alarmSyncSchedulerProvider =
        DoubleCheck.provider(AlarmSyncSchedulerFactory.create(contextProvider));

    // SyncScheduler requests receive the cached AlarmSyncScheduler. SyncStateStore is the one
    // consumer here.
    this.syncSchedulerProvider = (Provider) alarmSyncSchedulerProvider;

    // SocialImportManager shares the dispatcher, bus, SocialManager, UserStore and
    // AuthResultHelper singletons, and is cached for both of its getters.
    this.socialImportManagerProvider =
        DoubleCheck.provider(
            SocialImportManager_Factory.create(
                dispatcherProvider, eventBusProvider, socialManagerProvider, userStoreProvider, authResultHelperProvider));

    // ExploreStore receives no field injection (noOp) and is cached. It is the only store here
    // that takes gsonProvider.
    this.exploreStoreProvider =
        DoubleCheck.provider(
            ExploreStore_Factory.create(
                MembersInjectors.<com.dorvevo.everalbumapp.stores.ExploreStore>noOp(),
                fluxStoreProvider,
                eventBusProvider,
                eventStreamProvider,
                gsonProvider,
                evernetApiProvider,
                everstoreProvider));

    // One cached PersistentUploadQueue, built from the Application and StoreQueries.
    // UploadAssetStore and AssetUploader both take this provider, so they work on the same queue.
    this.uploadQueueProvider =
        DoubleCheck.provider(MemorableQueueFactory.create(applicationProvider, everstoreProvider));

    // The upload asset store is wired by constructor only and reads the shared upload queue and
    // API client.
    this.uploadAssetStoreProvider =
        DoubleCheck.provider(
            UploadAssetStoreFactory.create(
                MembersInjectors.<com.dorvevo.everalbumapp.stores.upload.UploadAssetStore>noOp(),
                contextProvider,
                fluxStoreProvider,
                eventBusProvider,
                eventStreamProvider,
                uploadQueueProvider,
                evernetApiProvider));

    // Unscoped: each get() goes back through StoreSessionFactory with the shared UserStore. No
    // CurrentUser is fixed at wiring time.
    this.currentUserProvider =
        StoreSessionFactory.create(builder.permissionsModule, userStoreProvider);

    // NetworkActionStore takes eleven constructor providers, and its noOp injector adds no fields.
    // Among them are the unscoped currentUserProvider and notificationAlbumLoaderProvider, which
    // are handed over as providers.
    this.networkActionStoreProvider =
        DoubleCheck.provider(
            MainStoreFactory.create(
                MembersInjectors.<com.dorvevo.everalbumapp.stores.NetworkActionStore>noOp(),
                fluxStoreProvider,
                eventBusProvider,
                eventStreamProvider,
                everstoreProvider,
                connectivityMonitorProvider,
                appPreferencesProvider,
                currentUserProvider,
                authTokenHolderProvider,
                evernetApiProvider,
                notificationAlbumLoaderProvider,
                analyticsProvider));

    // One key store per component; SyncStateStore and getEncryptedKeyStore() share it.
    this.encryptedKeyStoreProvider =
        DoubleCheck.provider(com.dorvevo.everalbumapp.security.EncryptedKeyStoreFactory.create(contextProvider));

    // Built through createFactory with eleven providers, including encryptedKeyStoreProvider and
    // syncSchedulerProvider, so both must be assigned first. Like the other stores, it gets no
    // field injection.
    this.syncStateStoreProvider =
        DoubleCheck.provider(
            SyncStateStoreFactory.createFactory(
                MembersInjectors.<com.dorvevo.everalbumapp.stores.sync.SyncStateStore>noOp(),
                fluxStoreProvider,
                eventBusProvider,
                eventStreamProvider,
                evernetApiProvider,
                userStoreProvider,
                dispatcherProvider,
                encryptedKeyStoreProvider,
                localFolderPreferenceManagerProvider,
                everstoreProvider,
                syncSchedulerProvider,
                notificationAlbumLoaderProvider));

    // Unscoped: deleteMessages() gets a new DeleteMessages from the factory on every call.
    this.deleteMessagesProvider = DeleteMessagesFactory.create(contextProvider);

    // The memorable loader is built from StoreQueries and the UserStore and cached.
    // getMemorableLoader() and memorableLoader() return the same object.
    this.memorableLoaderProvider =
        DoubleCheck.provider(
            MemorableLoaderFactory.create(everstoreProvider, userStoreProvider));

    // Shares uploadQueueProvider with UploadAssetStore, so uploads queued by one are read from the
    // same PersistentUploadQueue.
    this.assetUploaderProvider =
        DoubleCheck.provider(
            AssetUploaderFactory.create(
                dispatcherProvider,
                analyticsProvider,
                everstoreProvider,
                evernetApiProvider,
                uploadQueueProvider,
                userStoreProvider,
                crashReporterProvider));

    // Uploader requests receive the cached AssetUploader, so getUploader() and the upload
    // worker are one object.
    this.uploaderProvider = (Provider) assetUploaderProvider;

    // MessengerFactory, MessageFactory and BundleProvider each come from the app module and are
    // cached one per component.
    this.messengerFactoryProvider =
        DoubleCheck.provider(com.dorvevo.everalbumapp.di2.AppSessionStoreFactory.create(builder.appModule));

    this.messageFactoryProvider =
        DoubleCheck.provider(com.dorvevo.everalbumapp.di2.AppFeaturesFactory.create(builder.appModule));

    this.bundleProviderProvider =
        DoubleCheck.provider(com.dorvevo.everalbumapp.di2.AppComponentFactory.create(builder.appModule));

    // Unscoped: getComputationScheduler() calls SchedulerModule on each use.
    this.computationSchedulerProvider =
        ComputationSchedulerProvider.create(builder.schedulerModule);

    // The new-thread scheduler also comes from SchedulerModule and is unscoped.
    this.newThreadSchedulerProvider = SubscriptionFactory.create(builder.schedulerModule);
  }

  /**
   * Each inject method hands the target to the injector built in initialize(). Calling it again
   * sets the fields again: scoped bindings supply the same objects as before, unscoped ones supply
   * fresh ones.
   */
  @Override
  public void inject(AlbumsAdapter albumsAdapter) {
    albumAdapterMembersInjector.injectMembers(albumsAdapter);
  }

  @Override
  public void inject(AlbumLoader albumLoader) {
    albumsMembersInjector.injectMembers(albumLoader);
  }

  @Override
  public void inject(ContactViewHolder contactViewHolder) {
    contactViewHolderMembersInjector.injectMembers(contactViewHolder);
  }

  /**
   * Sets the application's analytics, crash reporter, UserStore and folder preference fields.
   */
  @Override
  public void inject(DorvevoApp dorvevoApp) {
    appMembersInjector.injectMembers(dorvevoApp);
  }

  @Override
  public void inject(EverNotification everNotification) {
    gcmMembersInjector.injectMembers(everNotification);
  }

  @Override
  public void inject(FeedState feedState) {
    feedMembersInjector.injectMembers(feedState);
  }

  @Override
  public void inject(LocalSyncTask localSyncTask) {
    mediaMembersInjector.injectMembers(localSyncTask);
  }

  @Override
  public void inject(MediaStoreObserver mediaStoreObserver) {
    uploadTaskMembersInjector.injectMembers(mediaStoreObserver);
  }

  /**
   * RelatedPhotosAdapter goes through the UploadThumbnailAdapter injector, which is possible only
   * because it is a subtype of that adapter.
   */
  @Override
  public void inject(RelatedPhotosAdapter relatedPhotosAdapter) {
    albumsActivityMembersInjector.injectMembers(relatedPhotosAdapter);
  }

  @Override
  public void inject(LightboxAdapter lightboxAdapter) {
    lightboxMembersInjector.injectMembers(lightboxAdapter);
  }

  @Override
  public void inject(ContactsAdapter contactsAdapter) {
    contactsMembersInjector.injectMembers(contactsAdapter);
  }

  @Override
  public void inject(SyncProgress syncProgress) {
    // Sets the SyncProgress preference fields. The nested builder uses its own injector below.
    syncProgressMembersInjector.injectMembers(syncProgress);
  }

  @Override
  public void inject(SyncProgress.SyncProgressBuilder syncProgressBuilder) {
    syncListenerMembersInjector.injectMembers(syncProgressBuilder);
  }

  @Override
  public void inject(SelectableMemorableAdapter selectableMemorableAdapter) {
    selectableMemorableMembersInjector.injectMembers(selectableMemorableAdapter);
  }

  @Override
  public void inject(AddToAlbumsAdapter addToAlbumsAdapter) {
    addToAlbumsMembersInjector.injectMembers(addToAlbumsAdapter);
  }

  /**
   * Uses a no-op injector, so nothing is set on the adapter. The method exists only so the call
   * type-checks.
   */
  @Override
  public void inject(HomeFragmentAdapter o) {
    MembersInjectors.<HomeFragmentAdapter>noOp().injectMembers(o);
  }

  /**
   * Sets the StoreQueries field of the NotificationIntentFactory passed in.
   */
  @Override
  public void inject(NotificationIntentFactory activity) {
    gcmTokenMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ExploreFeaturedAdapter albumsAdapter) {
    exploreMembersInjector.injectMembers(albumsAdapter);
  }

  /**
   * The two loader factory injectors take StoreQueries plus the static media URL builder provider.
   */
  @Override
  public void inject(StreamLoader.Factory factory) {
    glideModelMembersInjector.injectMembers(factory);
  }

  @Override
  public void inject(PfdLoader.Factory factory) {
    glideEncoderMembersInjector.injectMembers(factory);
  }

  @Override
  public void inject(StoragePermissionObservable storagePermissionObservable) {
    permissionsMembersInjector.injectMembers(storagePermissionObservable);
  }

  @Override
  public void inject(PermissionsObservable permissionsObservable) {
    permissionsHelperMembersInjector.injectMembers(permissionsObservable);
  }

  /**
   * Sets fields including the main scheduler, which SchedulerModule supplies anew for each
   * injection.
   */
  @Override
  public void inject(UpgradeObservable upgradeObservable) {
    paymentMembersInjector.injectMembers(upgradeObservable);
  }

  @Override
  public void inject(RNAnalyticsModule rnAnalyticsModule) {
    analyticsModuleMembersInjector.injectMembers(rnAnalyticsModule);
  }

  @Override
  public void inject(RNFeedModule rnFeedModule) {
    feedModuleMembersInjector.injectMembers(rnFeedModule);
  }

  @Override
  public void inject(RNUserModule rnUserModule) {
    userModuleMembersInjector.injectMembers(rnUserModule);
  }

  @Override
  public void inject(RNMemorableModule rnMemorableModule) {
    // Sets two scheduler fields whose values depend on argument order in initialize(), main first
    // and io second.
    memorableModuleMembersInjector.injectMembers(rnMemorableModule);
  }

  @Override
  public void inject(RNInteractionsModule rnInteractionsModule) {
    interactionsModuleMembersInjector.injectMembers(rnInteractionsModule);
  }

  @Override
  public void inject(RNFeedStateModule rnFeedStateModule) {
    // Receives only the main and io schedulers, in that order.
    feedStateModuleMembersInjector.injectMembers(rnFeedStateModule);
  }

  @Override
  public void inject(RNContactsManagerModule rnContactsManagerModule) {
    contactsManagerModuleMembersInjector.injectMembers(rnContactsManagerModule);
  }

  @Override
  public void inject(RNBadgeManager rnBadgeManager) {
    badgeManagerMembersInjector.injectMembers(rnBadgeManager);
  }

  @Override
  public void inject(FriendsFragment friendsFragment) {
    friendsMembersInjector.injectMembers(friendsFragment);
  }

  @Override
  public void inject(OnboardingNavigator activity) {
    onboardingMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PfdFetcher task) {
    glideTaskMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(StreamFetcher task) {
    glideStreamMembersInjector.injectMembers(task);
  }

  @Override
  public void inject(DeviceFolderAdapter adapter) {
    deviceFoldersMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(RNFriendsStateModule rnFriendsStateModule) {
    friendsStateModuleMembersInjector.injectMembers(rnFriendsStateModule);
  }

  /**
   * Getters call get() on one provider. For DoubleCheck bindings that returns the component-wide
   * instance, built on the first call from any path.
   */
  @Override
  public Gson getGson() {
    return gsonProvider.get();
  }

  /**
   * Returns the cached EvernetApi, which was built with the shared AuthTokenHolder.
   */
  @Override
  public EvernetApi getHttpApiClient() {
    return evernetApiProvider.get();
  }

  /**
   * Each call asks NetworkModule again, because the provider is unscoped.
   */
  @Override
  public OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  /**
   * Returns the cached NetworkConnectivityMonitor through its interface.
   */
  @Override
  public ConnectivityMonitor getUploadConnectivityMonitor() {
    return connectivityMonitorProvider.get();
  }

  /**
   * Returns the cached SubscriptionHelperImpl through the BillingHelper interface.
   */
  @Override
  public BillingHelper getPaymentManager() {
    return billingHelperProvider.get();
  }

  @Override
  public SocialManager getSocialManager() {
    return socialManagerProvider.get();
  }

  @Override
  public FaceDetectionProcessor getFaceDetectionProcessor() {
    return faceDetectionProcessorProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.social.SocialImportManager getSocialImportManager() {
    return socialImportManagerProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.ActivityLifecycleTracker getActivityLifecycleTracker() {
    return activityLifecycleTrackerProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.social.auth.AuthResultHelper getSocialAuth() {
    return authResultHelperProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.MediaStoreHelper getMediaStoreHelper() {
    return mediaStoreHelperProvider.get();
  }

  /**
   * Same binding as storeQueries() further down. Both return the one cached instance.
   */
  @Override
  public StoreQueries getStoreQueries() {
    return everstoreProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.stores.ExploreStore getExploreStore() {
    return exploreStoreProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.stores.upload.UploadAssetStore getUploadAssetStore() {
    return uploadAssetStoreProvider.get();
  }

  @Override
  public AppPreferences getAppPreferences() {
    return appPreferencesProvider.get();
  }

  @Override
  public PermissionHelper getPermissionManager() {
    return permissionHelperProvider.get();
  }

  @Override
  public DisplayHelper getDisplayHelper() {
    return displayHelperProvider.get();
  }

  /**
   * Builds the formatter directly from Context instead of going through countFormatterProvider.
   */
  @Override
  public CountFormatter getCountFormatter() {
    // Builds a new CountFormatter on every call, just as the unscoped countFormatterProvider does. Callers
    // cannot rely on getting the same object twice.
    return new CountFormatter(contextProvider.get());
  }

  @Override
  public ImageLoaderProvider getImageLoaderProvider() {
    return imageLoaderProviderProvider.get();
  }

  @Override
  public EventBus getEventBus() {
    return eventBusProvider.get();
  }

  @Override
  public Dispatcher getDispatcher() {
    return dispatcherProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.stores.UserStore getUserStore() {
    return userStoreProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.stores.NetworkActionStore getNetworkActionStore() {
    return networkActionStoreProvider.get();
  }

  @Override
  public SyncStateStore getSyncStateStore() {
    return syncStateStoreProvider.get();
  }

  @Override
  public FreeSpaceInfoProvider getFreeSpaceManager() {
    return freeSpaceProvider.get();
  }

  /**
   * Creates a new MediaUrlBuilder with no arguments on each call. The loader injectors get theirs
   * from MediaUrlBuilderProvider.getProvider() instead.
   */
  @Override
  public MediaUrlBuilder getMediaUrlBuilder() {
    return new MediaUrlBuilder();
  }

  @Override
  public MediaShareHelper getShareManager() {
    return mediaShareHelperProvider.get();
  }

  /**
   * Constructs DeleteMessages directly from Context. deleteMessages() below goes through the
   * provider.
   */
  @Override
  public DeleteMessages getDeleteMessages() {
    // A new DeleteMessages on every call; deleteMessagesProvider is unscoped as well.
    return new DeleteMessages(contextProvider.get());
  }

  @Override
  public MemorableLoader getMemorableLoader() {
    return memorableLoaderProvider.get();
  }

  /**
   * Returns the cached AnalyticsManagerImpl seen through the AnalyticsManager interface.
   */
  @Override
  public AnalyticsManager getAnalyticsTracker() {
    return analyticsProvider.get();
  }

  /**
   * Returns the cached CrashlyticsReporter through CrashReporter.
   */
  @Override
  public CrashReporter getErrorReporter() {
    return crashReporterProvider.get();
  }

  @Override
  public EncryptedKeyStore getEncryptedKeyStore() {
    return encryptedKeyStoreProvider.get();
  }

  @Override
  public Uploader getUploader() {
    // The same object as the AssetUploader held by assetUploaderProvider.
    return uploaderProvider.get();
  }

  @Override
  public LocalFolderPreferenceManager getLocalFolderPreferenceManager() {
    return localFolderPreferenceManagerProvider.get();
  }

  @Override
  public MessengerFactory getMessengerFactory() {
    return messengerFactoryProvider.get();
  }

  @Override
  public MessageFactory getMessageFactory() {
    return messageFactoryProvider.get();
  }

  @Override
  public BundleProvider getBundleProvider() {
    return bundleProviderProvider.get();
  }

  @Override
  public AuthTokenHolder getAuthTokenHolder() {
    return authTokenHolderProvider.get();
  }

  /**
   * Returns the cached OnboardingStrings object, which is what the AppSettings binding resolves
   * to.
   */
  @Override
  public AppSettings getAppConfig() {
    return appSettingsProvider.get();
  }

  @Override
  public com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader getNotificationAlbumLoader() {
    // Constructed directly instead of through notificationAlbumLoaderProvider. Each call gets a fresh loader,
    // separate from the ones the stores were given.
    return new com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader(
        evernetApiProvider.get(), everstoreProvider.get());
  }

  /**
   * The main, io and computation getters are all unscoped, so SchedulerModule is called on each
   * use.
   */
  @Override
  public Scheduler getMainScheduler() {
    return mainSchedulerProvider.get();
  }

  @Override
  public Scheduler getIoScheduler() {
    return ioSchedulerProvider.get();
  }

  @Override
  public Scheduler getComputationScheduler() {
    return computationSchedulerProvider.get();
  }

  /**
   * Alias of getStoreQueries(), reading the same cached provider.
   */
  @Override
  public StoreQueries storeQueries() {
    return everstoreProvider.get();
  }

  @Override
  public Dispatcher dispatcher() {
    return dispatcherProvider.get();
  }

  @Override
  public DisplayHelper displayHelper() {
    return displayHelperProvider.get();
  }

  @Override
  public AppPreferences appPreferences() {
    return appPreferencesProvider.get();
  }

  /**
   * Returns the main scheduler, the same binding as getMainScheduler().
   */
  @Override
  public Scheduler scheduler() {
    return mainSchedulerProvider.get();
  }

  @Override
  public AppSettings appSettings() {
    return appSettingsProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return eventBusProvider.get();
  }

  @Override
  public ConnectivityMonitor connectivityMonitor() {
    return connectivityMonitorProvider.get();
  }

  @Override
  public UploadAssetStore uploadAssetStore() {
    return uploadAssetStoreProvider.get();
  }

  @Override
  public UserStore userStore() {
    return userStoreProvider.get();
  }

  /**
   * Returns the io scheduler binding, the same as getIoScheduler().
   */
  @Override
  public Scheduler backgroundScheduler() {
    return ioSchedulerProvider.get();
  }

  @Override
  public AnalyticsManager analyticsManager() {
    return analyticsProvider.get();
  }

  @Override
  public NetworkActionStore networkActionStore() {
    return networkActionStoreProvider.get();
  }

  @Override
  public MemorableLoader memorableLoader() {
    return memorableLoaderProvider.get();
  }

  @Override
  public SocialImportManager socialImportManager() {
    return socialImportManagerProvider.get();
  }

  @Override
  public SocialManager socialManager() {
    return socialManagerProvider.get();
  }

  @Override
  public AuthResultHelper authResultHelper() {
    return authResultHelperProvider.get();
  }

  @Override
  public PermissionHelper permissionHelper() {
    return permissionHelperProvider.get();
  }

  @Override
  public CrashReporter crashReporter() {
    return crashReporterProvider.get();
  }

  /**
   * Goes through the unscoped provider, while getDeleteMessages() calls the constructor directly.
   * Both return a new object each time.
   */
  @Override
  public DeleteMessages deleteMessages() {
    return deleteMessagesProvider.get();
  }

  @Override
  public MediaShareHelper mediaShareHelper() {
    return mediaShareHelperProvider.get();
  }

  @Override
  public FreeSpaceInfoProvider freeSpaceInfoProvider() {
    return freeSpaceProvider.get();
  }

  @Override
  public ImageLoaderProvider imageLoaderProvider() {
    return imageLoaderProviderProvider.get();
  }

  /**
   * Uses the unscoped provider and builds a new formatter per call, like getCountFormatter().
   */
  @Override
  public CountFormatter countFormatter() {
    return countFormatterProvider.get();
  }

  @Override
  public EncryptedKeyStore encryptedKeyStore() {
    return encryptedKeyStoreProvider.get();
  }

  /**
   * The older drawer list and its import tiles; the Play services and permissions helpers are
   * their own.
   */
  @Override
  public void inject(DrawerMenuAdapter target) {
    // Builds a new injector on each call. The first argument is a no-op injector. InstanceFactory
    // fixes the values at call time: a new GooglePlayServicesManager each time and the UserStore
    // singleton fetched now.
    DrawerMenuAdapter_MembersInjector.create(MembersInjectors.noOp(),
        InstanceFactory.create(new GooglePlayServicesManager()), InstanceFactory.create(userStore()))
        .injectMembers(target);
  }

  @Override
  public void inject(ImportSourceViewHolder target) {
    // Also builds its injector per call. The PermissionsManager is new each time, made from the
    // current Context and the cached AppPreferences, and is separate from the cached
    // PermissionHelper. The dispatcher is the shared singleton.
    ImportSourceViewHolder_MembersInjector.create(MembersInjectors.noOp(),
        InstanceFactory.create(dispatcher()),
        InstanceFactory.create(new PermissionsManager(contextProvider.get(), appPreferences())),
        InstanceFactory.create(new GooglePlayServicesManager())).injectMembers(target);
  }

  @Override
  public void inject(com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver target) {
    // Passes userStoreProvider itself instead of an InstanceFactory, so the receiver is injected
    // with the cached UserStore.
    com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver_MembersInjector.create(
        MembersInjectors.noOp(), userStoreProvider).injectMembers(target);
  }

  /**
   * Holds the six modules until build(). Only the app module can be supplied, and build() creates
   * the other five whenever they are null.
   */
  public static final class Builder {
    /**
     * Required: build() throws if this is still null.
     */
    private com.dorvevo.everalbumapp.di2.AppModule appModule;
    private StoreModule storeModule;
    private NetworkModule networkModule;
    private LibModule libModule;
    private PermissionsModule permissionsModule;
    private SchedulerModule schedulerModule;

    private Builder() {}

    /**
     * With only setAppModule called, build() creates default StoreModule, NetworkModule,
     * LibModule, PermissionsModule and SchedulerModule objects and returns a new component.
     * Calling build() a second time reuses those module objects but yields another component with
     * its own singletons.
     */
    public AppComponent build() {
      // Fails fast with an IllegalStateException whose message names the AppModule class, because
      // Application, Context and several cached bindings come from that module.
      if (appModule == null) {
        throw new IllegalStateException(com.dorvevo.everalbumapp.di2.AppModule.class.getCanonicalName() + " must be set");
      }
      // The other modules are filled in with no-argument constructors, so leaving them unset is
      // never an error.
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (libModule == null) {
        this.libModule = new LibModule();
      }
      if (permissionsModule == null) {
        this.permissionsModule = new PermissionsModule();
      }
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      // Hands this Builder to the private constructor, which reads the module fields once during
      // initialize().
      return new AppComponentImpl(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right away on null, so a missing
     * module shows up at the call site rather than at build(). Returns this so calls can be
     * chained.
     */
    public Builder setAppModule(com.dorvevo.everalbumapp.di2.AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

}
