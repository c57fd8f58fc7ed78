/*
 * Builds the app-wide object graph from one ApplicationModule and hands it out in two ways: inject
 * methods that fill the fields of objects created elsewhere, and accessor methods that return
 * shared instances directly. The Builder collects the module. The private constructor then runs
 * initialize, which wires every Provider and MembersInjector field from that module, each provider
 * built before any other that needs it. Most module-backed providers are wrapped in
 * ScopedProvider, so every get on them returns the one instance made on the first call for the
 * life of this component. The four Scheduler providers are not wrapped and reach the module on
 * every get. Each field is assigned only inside initialize, so all inject and accessor calls must
 * come after build() returns.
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
import com.dorvevo.everalbumapp.DorvevoApp_MembersInjector;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.adapters.DaggerApplicationComponent_PackageProxy;
import com.dorvevo.everalbumapp.adapters.MemorableAdapter;
import com.dorvevo.everalbumapp.adapters.MemorableListAdapter;
import com.dorvevo.everalbumapp.adapters.MemorableListAdapter_MembersInjector;
import com.dorvevo.everalbumapp.adapters.MemorableSnakeGridAdapter;
import com.dorvevo.everalbumapp.adapters.base.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.adapters.base.SelectableMemorableAdapter_MembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumSaveRunnable;
import com.dorvevo.everalbumapp.albums.AlbumSaveRunnable_MembersInjector;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AddToAlbumsAdapter_MembersInjector;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsListAdapter;
import com.dorvevo.everalbumapp.albums.adapters.AlbumsListAdapter_MembersInjector;
import com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver;
import com.dorvevo.everalbumapp.broadcastreceivers.BootCompletedReceiver_MembersInjector;
import com.dorvevo.everalbumapp.broadcastreceivers.EnvironmentStateChangeReceiver;
import com.dorvevo.everalbumapp.broadcastreceivers.EnvironmentStateChangeReceiver_MembersInjector;
import com.dorvevo.everalbumapp.contacts.ContactViewHolder;
import com.dorvevo.everalbumapp.contacts.ContactViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.contacts.SectionedContactListAdapter;
import com.dorvevo.everalbumapp.contacts.SectionedContactListAdapter_MembersInjector;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter;
import com.dorvevo.everalbumapp.drawer.DrawerMenuAdapter_MembersInjector;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryAlbumDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryAlbumDelegate_MembersInjector;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryHeaderDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryHeaderDelegate_MembersInjector;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryMemorablesDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryMemorablesDelegate_MembersInjector;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryUploadStatusDelegate;
import com.dorvevo.everalbumapp.feed.adapterdelegates.StoryUploadStatusDelegate_MembersInjector;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_EverContentResolverFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideActionCreatorFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideActivityLifecycleTrackerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideAnalyticsManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideAppStateStoreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideAssetUploadFinishQueueFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideComputationFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideDeleteMemorableStringHelperFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideDispatcherFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideEverEventBusFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideEverStoreManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideFacebookManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideFreeSpaceCalculatorFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideGooglePlayServicesManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideGsonFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideIoFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideMainThreadFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideMemorableImageLoaderFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideMemorableStoreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideNetworkStoreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideNewThreadFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvidePermissionsManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideShareManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideSharedPreferencesManagerFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideSubscriptionHelperFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideSyncStateStoreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideUploadAssetSroreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideUrlFormatterFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideUserStoreFactory;
import com.dorvevo.everalbumapp.injection.module.ApplicationModule_ProvideUtilsFactory;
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
import com.dorvevo.everalbumapp.stores.sync.SyncState$Editor_MembersInjector;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.sync.SyncState_MembersInjector;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.tasks.AssetUploadTask;
import com.dorvevo.everalbumapp.tasks.LocalSyncTask;
import com.dorvevo.everalbumapp.tasks.LocalSyncTask_MembersInjector;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.everstore.EverStoreManager;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Scoping is per component instance: building a second component from another Builder gives a
 * separate set of shared instances, so the app is expected to hold one component and route all
 * injection through it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Scoped UserStore provider, read by more injectors and factories than any other field: the
   * image loader, the boot, environment and app injectors, the list adapter, the story delegates
   * and the share manager all receive this same provider.
   */
  private Provider<UserStore> provideUserStoreProvider;

  private Provider<UrlFormatter> provideUrlFormatterProvider;

  /**
   * Depends on the user store and URL formatter providers, so those two fields must be assigned
   * before this one is created in initialize.
   */
  private Provider<MemorableImageLoader> provideMemorableImageLoaderProvider;

  /**
   * Scoped store manager provider shared by the album adapters, the album save runnable, the local
   * sync task, the memorable adapters, the story delegates and the free space factory.
   */
  private Provider<EverStoreManager> provideEverStoreManagerProvider;

  private MembersInjector<AlbumsListAdapter> albumsListAdapterMembersInjector;

  private MembersInjector<AlbumSaveRunnable> albumSaveRunnableMembersInjector;

  private MembersInjector<BootCompletedReceiver> bootCompletedReceiverMembersInjector;

  private Provider<Utils> provideUtilsProvider;

  private MembersInjector<ContactViewHolder> contactViewHolderMembersInjector;

  private Provider<GooglePlayServicesManager> provideGooglePlayServicesManagerProvider;

  private MembersInjector<DrawerMenuAdapter> drawerMenuAdapterMembersInjector;

  private Provider<ActionCreator> provideActionCreatorProvider;

  private Provider<NetworkStore> provideNetworkStoreProvider;

  private MembersInjector<EnvironmentStateChangeReceiver>
      environmentStateChangeReceiverMembersInjector;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<DorvevoApp> dorvevoAppMembersInjector;

  private Provider<Application> provideApplicationProvider;

  private Provider<SharedPreferencesManager> provideSharedPreferencesManagerProvider;

  private Provider<EverContentResolver> everContentResolverProvider;

  private MembersInjector<LocalSyncTask> localSyncTaskMembersInjector;

  /**
   * Injects only the fields SelectableMemorableAdapter declares; MemorableAdapter reuses it
   * through a delegating injector rather than having its own.
   */
  private MembersInjector<SelectableMemorableAdapter<SelectableMemorableAdapter.MemorableCellVH>>
      selectableMemorableAdapterMembersInjector;

  private MembersInjector<MemorableAdapter> memorableAdapterMembersInjector;

  private MembersInjector<MemorableListAdapter> memorableListAdapterMembersInjector;

  /**
   * Backs both inject(StoryUploadStatusDelegate) and the uploadAssetStore() accessor, so both see
   * the same scoped store.
   */
  private Provider<UploadAssetStore> provideUploadAssetSroreProvider;

  /**
   * Despite the field name, this holds the FreeSpaceManager returned by freeSpaceManager().
   */
  private Provider<FreeSpaceManager> provideFreeSpaceCalculatorProvider;

  private MembersInjector<StoryUploadStatusDelegate> storyUploadStatusDelegateMembersInjector;

  private MembersInjector<MemorableSnakeGridAdapter> memorableSnakeGridAdapterMembersInjector;

  private MembersInjector<SectionedContactListAdapter> sectionedContactListAdapterMembersInjector;

  /**
   * Separate injector for the nested Editor type; it gets the same shared-preferences provider as
   * the SyncState injector.
   */
  private MembersInjector<SyncState.Editor> editorMembersInjector;

  private MembersInjector<SyncState> syncStateMembersInjector;

  private MembersInjector<StoryAlbumDelegate> storyAlbumDelegateMembersInjector;

  private MembersInjector<StoryHeaderDelegate> storyHeaderDelegateMembersInjector;

  private MembersInjector<StoryMemorablesDelegate> storyMemorablesDelegateMembersInjector;

  private MembersInjector<AddToAlbumsAdapter> addToAlbumsAdapterMembersInjector;

  private Provider<PermissionsManager> providePermissionsManagerProvider;

  private MembersInjector<ImportSourceViewHolder> importSourceViewHolderMembersInjector;

  private Provider<Gson> provideGsonProvider;

  private Provider<SubscriptionHelper> provideSubscriptionHelperProvider;

  private Provider<ActivityLifecycleTracker> provideActivityLifecycleTrackerProvider;

  private Provider<FacebookManager> provideFacebookManagerProvider;

  private Provider<Dispatcher> provideDispatcherProvider;

  private Provider<EverEventBus> provideEverEventBusProvider;

  private Provider<SyncStateStore> provideSyncStateStoreProvider;

  private Provider<MemorableStore> provideMemorableStoreProvider;

  private Provider<AppStateStore> provideAppStateStoreProvider;

  private Provider<ShareManager> provideShareManagerProvider;

  private Provider<DeleteMemorableStringHelper> provideDeleteMemorableStringHelperProvider;

  private Provider<AssetUploadFinishQueue> provideAssetUploadFinishQueueProvider;

  /**
   * Unscoped, like the three Scheduler providers below: each get goes back to the module.
   */
  private Provider<Scheduler> provideMainThreadProvider;

  private Provider<Scheduler> provideComputationProvider;

  private Provider<Scheduler> provideIoProvider;

  private Provider<Scheduler> provideNewThreadProvider;

  /**
   * Holds a second SelectableMemorableAdapter injector that the snake-grid injector delegates to;
   * final and set in the constructor so initialize can write into it.
   */
  private final DaggerApplicationComponent_PackageProxy packageProxy;

  /**
   * Private, so components are only made through Builder.build(), which has already checked that
   * the module is present.
   */
  private DaggerApplicationComponent(Builder builder) {
    // Java assertions only run when enabled at launch; build() always passes a non-null builder.
    assert builder != null;
    // Must come before initialize, which assigns
    // packageProxy.selectableMemorableAdapterMembersInjector; with the order reversed that write
    // would hit a null packageProxy and throw NullPointerException.
    this.packageProxy = new DaggerApplicationComponent_PackageProxy();
    initialize(builder);
  }

  /**
   * The returned Builder has no module yet; build() throws until applicationModule(...) has been
   * called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout: each create call captures the current value of the provider fields
   * it is given, so a field passed in before it is assigned would hand null to the factory or
   * injector. For example, the image loader at 244 reads the user store and URL formatter
   * providers assigned at 236 and 240, and the local sync task injector at 324 needs the
   * analytics, application, preferences and content resolver providers set at 301 through 320.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first UserStore the module factory returns, so every later get
    // from any injector or from userStore() yields that same object.
    this.provideUserStoreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideUserStoreFactory.create(builder.applicationModule));

    this.provideUrlFormatterProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideUrlFormatterFactory.create(builder.applicationModule));

    // Three inputs: the module plus two already-scoped providers, which the factory can resolve at
    // its own get time.
    this.provideMemorableImageLoaderProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideMemorableImageLoaderFactory.create(
                builder.applicationModule, provideUserStoreProvider, provideUrlFormatterProvider));

    this.provideEverStoreManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideEverStoreManagerFactory.create(builder.applicationModule));

    // The noOp first argument injects nothing for the supertype, so only AlbumsListAdapter's own
    // fields receive the image loader and store manager.
    this.albumsListAdapterMembersInjector =
        AlbumsListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideMemorableImageLoaderProvider,
            provideEverStoreManagerProvider);

    // Built from the store manager provider alone; unlike most injectors here it is given no
    // supertype injector argument.
    this.albumSaveRunnableMembersInjector =
        AlbumSaveRunnable_MembersInjector.create(provideEverStoreManagerProvider);

    // A boot receiver only receives the shared UserStore; the receiver itself is created elsewhere
    // and passed to inject.
    this.bootCompletedReceiverMembersInjector =
        BootCompletedReceiver_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUserStoreProvider);

    // One Utils instance is shared by the contact view holder, the local sync task, the memorable
    // adapters, the contact list adapter and the story delegates.
    this.provideUtilsProvider =
        ScopedProvider.create(ApplicationModule_ProvideUtilsFactory.create(builder.applicationModule));

    this.contactViewHolderMembersInjector =
        ContactViewHolder_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUtilsProvider);

    this.provideGooglePlayServicesManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideGooglePlayServicesManagerFactory.create(
                builder.applicationModule));

    // Needs both the Google Play services manager assigned just above and the user store from 236.
    this.drawerMenuAdapterMembersInjector =
        DrawerMenuAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideGooglePlayServicesManagerProvider,
            provideUserStoreProvider);

    this.provideActionCreatorProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideActionCreatorFactory.create(builder.applicationModule));

    this.provideNetworkStoreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideNetworkStoreFactory.create(builder.applicationModule));

    // Receives three shared providers: user store, action creator and network store, the last two
    // assigned directly above.
    this.environmentStateChangeReceiverMembersInjector =
        EnvironmentStateChangeReceiver_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUserStoreProvider,
            provideActionCreatorProvider,
            provideNetworkStoreProvider);

    this.provideAnalyticsManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAnalyticsManagerFactory.create(builder.applicationModule));

    // The application object itself is injected through this injector with analytics and the user
    // store; calling inject(DorvevoApp) before the analytics provider exists would fail, which the
    // order inside initialize prevents.
    this.dorvevoAppMembersInjector =
        DorvevoApp_MembersInjector.create(
            MembersInjectors.noOp(),
            provideAnalyticsManagerProvider,
            provideUserStoreProvider);

    // Scoped, so application() and the free space and local sync paths all receive the same
    // Application the module gives.
    this.provideApplicationProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideSharedPreferencesManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideSharedPreferencesManagerFactory.create(
                builder.applicationModule));

    this.everContentResolverProvider =
        ScopedProvider.create(
            ApplicationModule_EverContentResolverFactory.create(builder.applicationModule));

    // Seven providers, all scoped; it takes no noOp supertype argument, so only LocalSyncTask's
    // own fields are filled.
    this.localSyncTaskMembersInjector =
        LocalSyncTask_MembersInjector.create(
            provideAnalyticsManagerProvider,
            provideApplicationProvider,
            provideUserStoreProvider,
            provideSharedPreferencesManagerProvider,
            provideEverStoreManagerProvider,
            provideUtilsProvider,
            everContentResolverProvider);

    // The three providers given here are exactly what MemorableAdapter receives through the
    // delegating injector built next.
    this.selectableMemorableAdapterMembersInjector =
        SelectableMemorableAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUtilsProvider,
            provideMemorableImageLoaderProvider,
            provideEverStoreManagerProvider);

    // delegatingTo forwards injectMembers to the SelectableMemorableAdapter injector, so a
    // MemorableAdapter gets the utils, image loader and store manager and nothing specific to its
    // own class.
    this.memorableAdapterMembersInjector =
        MembersInjectors.delegatingTo(selectableMemorableAdapterMembersInjector);

    // Unlike MemorableAdapter, the list adapter has its own injector, which adds the user store to
    // the three shared adapter dependencies.
    this.memorableListAdapterMembersInjector =
        MemorableListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUserStoreProvider,
            provideUtilsProvider,
            provideMemorableImageLoaderProvider,
            provideEverStoreManagerProvider);

    this.provideUploadAssetSroreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideUploadAssetSroreFactory.create(builder.applicationModule));

    // Depends on the application provider from 311 and the store manager from 249, both of which
    // must already be assigned.
    this.provideFreeSpaceCalculatorProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideFreeSpaceCalculatorFactory.create(
                builder.applicationModule, provideApplicationProvider, provideEverStoreManagerProvider));

    // Takes the upload asset store and free space providers created just above; it passes no
    // supertype injector.
    this.storyUploadStatusDelegateMembersInjector =
        StoryUploadStatusDelegate_MembersInjector.create(
            provideUploadAssetSroreProvider, provideFreeSpaceCalculatorProvider);

    // A second injector built from the same four arguments as the one at 334; because the three
    // providers are scoped, both hand out identical instances.
    this.packageProxy.selectableMemorableAdapterMembersInjector = SelectableMemorableAdapter_MembersInjector.create(
        MembersInjectors.noOp(),
        provideUtilsProvider,
        provideMemorableImageLoaderProvider,
        provideEverStoreManagerProvider);

    // The snake grid adapter is filled through the proxy's injector, so it receives the same three
    // dependencies as MemorableAdapter.
    this.memorableSnakeGridAdapterMembersInjector =
        MembersInjectors.delegatingTo(packageProxy.selectableMemorableAdapterMembersInjector);

    this.sectionedContactListAdapterMembersInjector =
        SectionedContactListAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUtilsProvider);

    // SyncState and its Editor, set up next, both receive the one scoped SharedPreferencesManager.
    this.syncStateMembersInjector =
        SyncState_MembersInjector.create(provideSharedPreferencesManagerProvider);

    this.editorMembersInjector =
        SyncState$Editor_MembersInjector.create(provideSharedPreferencesManagerProvider);

    // Same four providers, in the same order, as the memorables delegate injector at 395.
    this.storyAlbumDelegateMembersInjector =
        StoryAlbumDelegate_MembersInjector.create(
            provideUtilsProvider,
            provideEverStoreManagerProvider,
            provideUserStoreProvider,
            provideMemorableImageLoaderProvider);

    // The header delegate needs only the user store.
    this.storyHeaderDelegateMembersInjector =
        StoryHeaderDelegate_MembersInjector.create(provideUserStoreProvider);

    this.storyMemorablesDelegateMembersInjector =
        StoryMemorablesDelegate_MembersInjector.create(
            provideUtilsProvider,
            provideEverStoreManagerProvider,
            provideUserStoreProvider,
            provideMemorableImageLoaderProvider);

    // Same pair of providers as the albums list adapter at 253.
    this.addToAlbumsAdapterMembersInjector =
        AddToAlbumsAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            provideMemorableImageLoaderProvider,
            provideEverStoreManagerProvider);

    // The permissions manager factory receives the shared preferences provider, so both share the
    // same preferences manager instance.
    this.providePermissionsManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidePermissionsManagerFactory.create(
                builder.applicationModule, provideSharedPreferencesManagerProvider));

    // Must follow 408, since it passes the permissions manager provider along with the action
    // creator and the Google Play services manager.
    this.importSourceViewHolderMembersInjector =
        ImportSourceViewHolder_MembersInjector.create(
            MembersInjectors.noOp(),
            provideActionCreatorProvider,
            providePermissionsManagerProvider,
            provideGooglePlayServicesManagerProvider);

    this.provideGsonProvider =
        ScopedProvider.create(ApplicationModule_ProvideGsonFactory.create(builder.applicationModule));

    // Built on the Google Play services manager provider from 275, so subscriptionHelper() and
    // googlePlayServicesManager() work against the same manager.
    this.provideSubscriptionHelperProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideSubscriptionHelperFactory.create(
                builder.applicationModule, provideGooglePlayServicesManagerProvider));

    // From here down to 453, providers are not used by any injector in this class; they are
    // reached only through the accessor methods.
    this.provideActivityLifecycleTrackerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideActivityLifecycleTrackerFactory.create(
                builder.applicationModule));

    this.provideFacebookManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideFacebookManagerFactory.create(builder.applicationModule));

    this.provideDispatcherProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideDispatcherFactory.create(builder.applicationModule));

    this.provideEverEventBusProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideEverEventBusFactory.create(builder.applicationModule));

    this.provideSyncStateStoreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideSyncStateStoreFactory.create(builder.applicationModule));

    this.provideMemorableStoreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideMemorableStoreFactory.create(builder.applicationModule));

    this.provideAppStateStoreProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAppStateStoreFactory.create(builder.applicationModule));

    // Four providers, all assigned earlier in initialize: analytics, shared preferences, user
    // store and URL formatter.
    this.provideShareManagerProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideShareManagerFactory.create(
                builder.applicationModule,
                provideAnalyticsManagerProvider,
                provideSharedPreferencesManagerProvider,
                provideUserStoreProvider,
                provideUrlFormatterProvider));

    this.provideDeleteMemorableStringHelperProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideDeleteMemorableStringHelperFactory.create(
                builder.applicationModule));

    this.provideAssetUploadFinishQueueProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideAssetUploadFinishQueueFactory.create(builder.applicationModule));

    // Not wrapped in ScopedProvider: each mainThreadScheduler() call asks the module again, and
    // whether the same Scheduler comes back depends on the module's own method.
    this.provideMainThreadProvider =
        ApplicationModule_ProvideMainThreadFactory.create(builder.applicationModule);

    this.provideComputationProvider =
        ApplicationModule_ProvideComputationFactory.create(builder.applicationModule);

    // The io, computation and new-thread schedulers share the unscoped rule set out for the
    // main-thread scheduler above.
    this.provideIoProvider = ApplicationModule_ProvideIoFactory.create(builder.applicationModule);

    this.provideNewThreadProvider =
        ApplicationModule_ProvideNewThreadFactory.create(builder.applicationModule);
  }

  @Override
  public void inject(AlbumsListAdapter albumsListAdapter) {
    // Fills the adapter's fields from the shared instances; the adapter must already be
    // constructed and is changed in place.
    albumsListAdapterMembersInjector.injectMembers(albumsListAdapter);
  }

  @Override
  public void inject(AlbumSaveRunnable albumSaveRunnable) {
    albumSaveRunnableMembersInjector.injectMembers(albumSaveRunnable);
  }

  /**
   * noOp injects nothing, so the passed queue is left unchanged; the queue the graph shares comes
   * from assetUploadFinishQueue().
   */
  @Override
  public void inject(AssetUploadFinishQueue assetUploadFinishQueue) {
    MembersInjectors.<AssetUploadFinishQueue>noOp().injectMembers(assetUploadFinishQueue);
  }

  /**
   * Also a noOp: the upload task passed in receives no fields from the component.
   */
  @Override
  public void inject(AssetUploadTask assetUploadTask) {
    MembersInjectors.<AssetUploadTask>noOp().injectMembers(assetUploadTask);
  }

  @Override
  public void inject(BootCompletedReceiver bootCompletedReceiver) {
    // Boot receivers are created by the platform, so this injection is how they reach the user
    // store.
    bootCompletedReceiverMembersInjector.injectMembers(bootCompletedReceiver);
  }

  @Override
  public void inject(ContactViewHolder contactViewHolder) {
    contactViewHolderMembersInjector.injectMembers(contactViewHolder);
  }

  @Override
  public void inject(DrawerMenuAdapter drawerMenuAdapter) {
    drawerMenuAdapterMembersInjector.injectMembers(drawerMenuAdapter);
  }

  @Override
  public void inject(EnvironmentStateChangeReceiver environmentStateChangeReceiver) {
    environmentStateChangeReceiverMembersInjector.injectMembers(environmentStateChangeReceiver);
  }

  @Override
  public void inject(DorvevoApp dorvevoApp) {
    // Fills the application object with analytics and the user store; this needs the component
    // fully built, which build() guarantees before returning it.
    dorvevoAppMembersInjector.injectMembers(dorvevoApp);
  }

  @Override
  public void inject(LocalSyncTask localSyncTask) {
    localSyncTaskMembersInjector.injectMembers(localSyncTask);
  }

  @Override
  public void inject(MemorableAdapter memorableAdapter) {
    // Routed through the delegating injector, so the adapter receives only the fields declared on
    // SelectableMemorableAdapter.
    memorableAdapterMembersInjector.injectMembers(memorableAdapter);
  }

  @Override
  public void inject(MemorableListAdapter memorableListAdapter) {
    memorableListAdapterMembersInjector.injectMembers(memorableListAdapter);
  }

  @Override
  public void inject(StoryUploadStatusDelegate storyUploadStatusDelegate) {
    storyUploadStatusDelegateMembersInjector.injectMembers(storyUploadStatusDelegate);
  }

  @Override
  public void inject(MemorableSnakeGridAdapter memorableSnakeGridAdapter) {
    // Goes through the proxy's delegating injector, not the one used for MemorableAdapter, but the
    // injected instances are the same.
    memorableSnakeGridAdapterMembersInjector.injectMembers(memorableSnakeGridAdapter);
  }

  @Override
  public void inject(SectionedContactListAdapter sectionedContactListAdapter) {
    sectionedContactListAdapterMembersInjector.injectMembers(sectionedContactListAdapter);
  }

  @Override
  public void inject(SyncState syncState) {
    // SyncState and SyncState.Editor are separate overloads with separate injectors, chosen by the
    // static type passed.
    syncStateMembersInjector.injectMembers(syncState);
  }

  @Override
  public void inject(SyncState.Editor editor) {
    editorMembersInjector.injectMembers(editor);
  }

  @Override
  public void inject(StoryAlbumDelegate storyAlbumDelegate) {
    storyAlbumDelegateMembersInjector.injectMembers(storyAlbumDelegate);
  }

  @Override
  public void inject(StoryHeaderDelegate storyHeaderDelegate) {
    storyHeaderDelegateMembersInjector.injectMembers(storyHeaderDelegate);
  }

  @Override
  public void inject(StoryMemorablesDelegate storyMemorablesDelegate) {
    storyMemorablesDelegateMembersInjector.injectMembers(storyMemorablesDelegate);
  }

  @Override
  public void inject(AddToAlbumsAdapter addToAlbumsAdapter) {
    addToAlbumsAdapterMembersInjector.injectMembers(addToAlbumsAdapter);
  }

  @Override
  public void inject(ImportSourceViewHolder importSourceViewHolder) {
    importSourceViewHolderMembersInjector.injectMembers(importSourceViewHolder);
  }

  @Override
  public void inject(UploadAssetStore uploadAssetStore) {
    // noOp: the passed store is unchanged; the shared store is returned by uploadAssetStore().
    MembersInjectors.<UploadAssetStore>noOp().injectMembers(uploadAssetStore);
  }

  @Override
  public void inject(DeleteMemorableStringHelper deleteMemorableStringHelper) {
    // noOp: nothing is injected into the helper passed in.
    MembersInjectors.<DeleteMemorableStringHelper>noOp().injectMembers(deleteMemorableStringHelper);
  }

  @Override
  public Application application() {
    // Scoped, so every call returns the one Application held by this component.
    return provideApplicationProvider.get();
  }

  @Override
  public Gson gson() {
    return provideGsonProvider.get();
  }

  @Override
  public SubscriptionHelper subscriptionHelper() {
    return provideSubscriptionHelperProvider.get();
  }

  @Override
  public GooglePlayServicesManager googlePlayServicesManager() {
    // Same instance that the drawer menu adapter and import source view holder receive and that
    // the subscription helper was built with.
    return provideGooglePlayServicesManagerProvider.get();
  }

  @Override
  public ActivityLifecycleTracker activityLifecycleTracker() {
    return provideActivityLifecycleTrackerProvider.get();
  }

  @Override
  public FacebookManager facebookManager() {
    return provideFacebookManagerProvider.get();
  }

  @Override
  public EverContentResolver everContentResolver() {
    // Same resolver instance that LocalSyncTask receives through injection.
    return everContentResolverProvider.get();
  }

  @Override
  public EverStoreManager everStoreManager() {
    return provideEverStoreManagerProvider.get();
  }

  @Override
  public UploadAssetStore uploadAssetStore() {
    return provideUploadAssetSroreProvider.get();
  }

  @Override
  public SharedPreferencesManager sharedPreferencesManager() {
    return provideSharedPreferencesManagerProvider.get();
  }

  @Override
  public PermissionsManager permissionsManager() {
    return providePermissionsManagerProvider.get();
  }

  @Override
  public Utils provideUtils() {
    // Returns the shared Utils, the same object the adapters and delegates receive.
    return provideUtilsProvider.get();
  }

  @Override
  public MemorableImageLoader provideMemorableImageLoader() {
    return provideMemorableImageLoaderProvider.get();
  }

  @Override
  public Dispatcher dispatcher() {
    // Dispatcher, event bus and action creator are each scoped, so repeated calls here give stable
    // instances.
    return provideDispatcherProvider.get();
  }

  @Override
  public EverEventBus eventBus() {
    return provideEverEventBusProvider.get();
  }

  @Override
  public ActionCreator actionCreator() {
    return provideActionCreatorProvider.get();
  }

  @Override
  public UserStore userStore() {
    return provideUserStoreProvider.get();
  }

  @Override
  public NetworkStore networkStore() {
    return provideNetworkStoreProvider.get();
  }

  @Override
  public SyncStateStore syncStateStore() {
    return provideSyncStateStoreProvider.get();
  }

  @Override
  public MemorableStore memorableStore() {
    return provideMemorableStoreProvider.get();
  }

  @Override
  public AppStateStore appStateStore() {
    return provideAppStateStoreProvider.get();
  }

  @Override
  public FreeSpaceManager freeSpaceManager() {
    // Backed by provideFreeSpaceCalculatorProvider; the first call builds the manager from the
    // application and store manager providers.
    return provideFreeSpaceCalculatorProvider.get();
  }

  @Override
  public UrlFormatter urlFormatter() {
    return provideUrlFormatterProvider.get();
  }

  @Override
  public ShareManager shareManager() {
    return provideShareManagerProvider.get();
  }

  @Override
  public DeleteMemorableStringHelper deleteMemorableStringHelper() {
    return provideDeleteMemorableStringHelperProvider.get();
  }

  @Override
  public AnalyticsManager analyticsManager() {
    return provideAnalyticsManagerProvider.get();
  }

  @Override
  public AssetUploadFinishQueue assetUploadFinishQueue() {
    return provideAssetUploadFinishQueueProvider.get();
  }

  @Override
  public Scheduler computationScheduler() {
    // Unscoped: see the note on the scheduler providers in initialize.
    return provideComputationProvider.get();
  }

  @Override
  public Scheduler mainThreadScheduler() {
    return provideMainThreadProvider.get();
  }

  @Override
  public Scheduler ioScheduler() {
    return provideIoProvider.get();
  }

  @Override
  public Scheduler singleThreadScheduler() {
    // Backed by provideNewThreadProvider, so the name of this accessor and the name of its
    // provider differ.
    return provideNewThreadProvider.get();
  }

  /**
   * Holds the one required module until build() turns it into a component.
   */
  public static final class Builder {
    /**
     * Null until applicationModule(...) is called; build() refuses to proceed while it is null.
     */
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Each call creates a new component with its own scoped instances, so calling build twice
     * gives two independent graphs.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        // Fails at build time instead of letting a missing module surface later as a
        // NullPointerException inside a factory.
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Rejects null immediately, so a null module is reported at the call that passed it rather
      // than at build().
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      // A later call replaces an earlier module; only the last one set is used by build().
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
