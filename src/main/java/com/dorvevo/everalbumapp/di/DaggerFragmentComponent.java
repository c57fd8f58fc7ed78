/*
 * Builds one member injector per fragment type and sends each inject call to the matching
 * injector. The Builder takes a single AppComponent. initialize wraps each AppComponent accessor
 * it needs in a Factory and passes those factories, in a fixed order, to the per-type create
 * methods. Most inject methods then call injectMembers on an injector stored in a field. The four
 * methods at the end instead build a new injector on every call, with a no-op base injector. Each
 * Factory calls AppComponent only inside get(), so a null from AppComponent is reported when that
 * get() runs, not at build.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.albums.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.albums.MemorableSelectionFragmentMembersInjector;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment_MembersInjector;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment_MembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.explore.ExploreFragment;
import com.dorvevo.everalbumapp.explore.ExploreFragment_MembersInjector;
import com.dorvevo.everalbumapp.feed.FeedFragment;
import com.dorvevo.everalbumapp.feed.FeedFragmentMembersInjector;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_MembersInjector;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment;
import com.dorvevo.everalbumapp.home.PhotosVideosFavoritesFragment_MembersInjector;
import com.dorvevo.everalbumapp.home.photos.PhotosFragment;
import com.dorvevo.everalbumapp.home.photos.PhotosFragment_MembersInjector;
import com.dorvevo.everalbumapp.home.videos.VideosFragment;
import com.dorvevo.everalbumapp.home.videos.VideosFragment_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.IntroductionFragment;
import com.dorvevo.everalbumapp.onboarding.IntroductionFragment_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.LoginFragment;
import com.dorvevo.everalbumapp.onboarding.LoginFragmentMembersInjector;
import com.dorvevo.everalbumapp.onboarding.UnableToAccessPhotosFragment;
import com.dorvevo.everalbumapp.onboarding.UnableToAccessPhotosFragmentMembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugConsoleFragment_MembersInjector;
import com.dorvevo.everalbumapp.settings.debug.DebugFreeSpaceFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugFreeSpaceFragment_MembersInjector;
import com.dorvevo.everalbumapp.settings.debug.DebugUploadSyncFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUploadSyncFragmentInjector;
import com.dorvevo.everalbumapp.settings.debug.DebugUserInfoFragment;
import com.dorvevo.everalbumapp.settings.debug.DebugUserInfoFragmentInjector;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment_Factory;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment_MembersInjector;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment_MembersInjector;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.signup.LoginFragment_MembersInjector;
import com.dorvevo.everalbumapp.signup.SignUpFragment;
import com.dorvevo.everalbumapp.signup.SignUpFragment_MembersInjector;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.social.SocialImporter_MembersInjector;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Scheduler;

/**
 * Fills the injectable members of fragments from one AppComponent. Nothing is cached here: every
 * provider calls AppComponent on each get(), so sharing between fragments is decided there.
 */
public final class DaggerFragmentComponent implements FragmentInjector {
  /**
   * Wraps AppComponent.storeQueries(). Six injectors take it: album create, selectable base, debug
   * upload sync, memorable selection, photos and videos.
   */
  private Provider<StoreQueries> everstoreProvider;

  /**
   * Declared near the top but assigned late in initialize, after the photos/videos/favorites
   * injector. It still has to be set before photosFragmentInjector and videosFragmentInjector are
   * created, because both take it.
   */
  private Provider<DeleteMessages> deleteMessagesProvider;

  private Provider<Dispatcher> dispatcherProvider;

  private Provider<DisplayHelper> displayHelperProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * Created once in initialize and reused for every AlbumCreateFragment passed to inject, so
   * injecting many fragments allocates no new injector.
   */
  private MembersInjector<AlbumCreateFragment> albumCreateFragmentInjector;

  private MembersInjector<AlbumsFragment> albumsFragmentInjector;

  /**
   * Takes the main Scheduler from AppComponent.scheduler(). Most injectors that need a Scheduler
   * get this one; only two also get backgroundSchedulerProvider.
   */
  private Provider<Scheduler> schedulerProvider;

  private MembersInjector<BaseSelectableMemorableFragment> selectableMemorableFragmentInjector;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<EventBus> eventBusProvider;

  private MembersInjector<DebugConsoleFragment> debugConsoleFragmentInjector;

  private MembersInjector<DebugFreeSpaceFragment> debugFreeSpaceFragmentInjector;

  private Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Wraps AppComponent.uploadAssetStore(). The debug upload sync injector and the
   * NavDrawerFragment injector built on demand both use it.
   */
  private Provider<UploadAssetStore> uploadAssetStoreProvider;

  private Provider<UserStore> userStoreProvider;

  private Provider<Scheduler> backgroundSchedulerProvider;

  private MembersInjector<DebugUploadSyncFragment> debugUploadSyncFragmentInjector;

  private MembersInjector<DebugUserInfoFragment> debugUserInfoFragmentInjector;

  private MembersInjector<DropboxFolderFragment> dropboxFolderFragmentInjector;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<NetworkActionStore> networkActionStoreProvider;

  private MembersInjector<EmailSignUpFragment> emailSignUpFragmentInjector;

  private Provider<MemorableLoader> memorableLoaderProvider;

  private MembersInjector<MemorableSelectionFragment> memorableSelectionFragmentInjector;

  private Provider<SocialImportManager> socialImportManagerProvider;

  private Provider<SocialManager> socialManagerProvider;

  private Provider<AuthResultHelper> authResultHelperProvider;

  private Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Serves the LoginFragment imported from the onboarding package. The signup LoginFragment with
   * the same simple name has no stored injector and is handled near the end of the class.
   */
  private MembersInjector<LoginFragment> loginFragmentInjector;

  private MembersInjector<ExploreFragment> exploreFragmentInjector;
  /**
   * Wraps AppComponent.crashReporter(). Only the photos/videos/favorites injector takes it.
   */
  private Provider<CrashReporter> crashReporterProvider;

  private MembersInjector<PhotosVideosFavoritesFragment> photosVideosFavoritesFragmentInjector;

  private Provider<MediaShareHelper> mediaShareHelperProvider;

  /**
   * A provider of FreeSpaceInfoProvider, which is why the name says Provider twice. It is passed
   * to the photos and feed injectors.
   */
  private Provider<FreeSpaceInfoProvider> freeSpaceInfoProviderProvider;

  private MembersInjector<PhotosFragment> photosFragmentInjector;

  private MembersInjector<FeedFragment> feedFragmentInjector;

  private MembersInjector<VideosFragment> videosFragmentInjector;

  private MembersInjector<IntroductionFragment> introductionFragmentInjector;

  private MembersInjector<UnableToAccessPhotosFragment> unableToAccessPhotosFragmentInjector;

  /**
   * Private, so an instance can only come from Builder.build, which has already rejected a missing
   * AppComponent. The assert runs only when assertions are enabled.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. appComponent must be called on it before build, or build throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider field and every stored injector field. Order matters: each create call
   * receives the provider fields as they are at that moment, so a provider must be assigned above
   * the first injector that takes it. For example, moving the deleteMessagesProvider block below
   * photosFragmentInjector would pass null to that create call.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.appComponent into its own final field when it is
    // created. Calling the Builder's setter again after build therefore does not change this
    // component.
    this.everstoreProvider =
        new Factory<StoreQueries>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StoreQueries get() {
            // checkNotNull throws NullPointerException with this message when storeQueries()
            // returns null. The check runs on every get(), not once when the component is built.
            return Preconditions.checkNotNull(
                appComponent.storeQueries(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.dispatcherProvider =
        new Factory<Dispatcher>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Dispatcher get() {
            return Preconditions.checkNotNull(
                appComponent.dispatcher(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.displayHelperProvider =
        new Factory<DisplayHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DisplayHelper get() {
            return Preconditions.checkNotNull(
                appComponent.displayHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.appPreferencesProvider =
        new Factory<AppPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.appPreferences(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Passes the same four provider objects that other injectors also receive. Fragments share
    // these Factory wrappers, and what each get() returns is decided by AppComponent.
    this.albumCreateFragmentInjector =
        AlbumCreateFragment_MembersInjector.create(
            everstoreProvider,
            dispatcherProvider,
            displayHelperProvider,
            appPreferencesProvider);

    // Needs only the display helper. The explore fragment injector is built from the same single
    // provider.
    this.albumsFragmentInjector = AlbumsFragment_MembersInjector.create(displayHelperProvider);

    // Supplies the Scheduler returned by AppComponent.scheduler().
    this.schedulerProvider =
        new Factory<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.scheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Reached only through injectBaseSelectableMemorableFragment, because this class has no inject
    // overload for BaseSelectableMemorableFragment.
    this.selectableMemorableFragmentInjector =
        BaseSelectableMemorableFragment_MembersInjector.create(
            everstoreProvider,
            schedulerProvider);

    this.appSettingsProvider =
        new Factory<AppSettings>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppSettings get() {
            return Preconditions.checkNotNull(
                appComponent.appSettings(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.eventBusProvider =
        new Factory<EventBus>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public EventBus get() {
            return Preconditions.checkNotNull(
                appComponent.eventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Arguments go in the order appPreferences, appSettings, eventBus. The debug free-space
    // injector below takes the last two of these in the same order.
    this.debugConsoleFragmentInjector =
        DebugConsoleFragment_MembersInjector.create(
            appPreferencesProvider,
            appSettingsProvider,
            eventBusProvider);

    this.debugFreeSpaceFragmentInjector =
        DebugFreeSpaceFragment_MembersInjector.create(
            appSettingsProvider,
            eventBusProvider);

    this.connectivityMonitorProvider =
        new Factory<ConnectivityMonitor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ConnectivityMonitor get() {
            return Preconditions.checkNotNull(
                appComponent.connectivityMonitor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Wraps AppComponent.uploadAssetStore(). It is assigned before
    // debugUploadSyncFragmentInjector, which is the first stored injector to take it.
    this.uploadAssetStoreProvider =
        new Factory<UploadAssetStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UploadAssetStore get() {
            return Preconditions.checkNotNull(
                appComponent.uploadAssetStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.userStoreProvider =
        new Factory<UserStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public UserStore get() {
            return Preconditions.checkNotNull(
                appComponent.userStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Also of type Scheduler, but taken from AppComponent.backgroundScheduler(). The two Scheduler providers share
    // a type, so swapping them in a create argument list still compiles. Only their position tells
    // them apart.
    this.backgroundSchedulerProvider =
        new Factory<Scheduler>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Scheduler get() {
            return Preconditions.checkNotNull(
                appComponent.backgroundScheduler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes both Scheduler providers: scheduler first, background second.
    this.debugUploadSyncFragmentInjector =
        DebugUploadSyncFragmentInjector.create(
            appPreferencesProvider,
            dispatcherProvider,
            connectivityMonitorProvider,
            uploadAssetStoreProvider,
            userStoreProvider,
            everstoreProvider,
            schedulerProvider,
            backgroundSchedulerProvider);

    // Takes userStore before appPreferences, the reverse of the relative order these two have in
    // the debug upload sync argument list.
    this.debugUserInfoFragmentInjector =
        DebugUserInfoFragmentInjector.create(
            userStoreProvider,
            appPreferencesProvider);

    // Both injectDropboxFolderFragment and inject(DropboxFolderFragment) end up calling this one
    // stored injector.
    this.dropboxFolderFragmentInjector =
        DropboxFolderFragment_MembersInjector.create(dispatcherProvider, userStoreProvider);

    this.analyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.analyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkActionStoreProvider =
        new Factory<NetworkActionStore>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public NetworkActionStore get() {
            return Preconditions.checkNotNull(
                appComponent.networkActionStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.emailSignUpFragmentInjector =
        EmailSignUpFragment_Factory.create(
            dispatcherProvider,
            analyticsManagerProvider,
            networkActionStoreProvider,
            eventBusProvider,
            userStoreProvider);

    // Wraps AppComponent.memorableLoader(). It is assigned before its first user,
    // memorableSelectionFragmentInjector; photos and videos take it later.
    this.memorableLoaderProvider =
        new Factory<MemorableLoader>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MemorableLoader get() {
            return Preconditions.checkNotNull(
                appComponent.memorableLoader(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes only the main scheduler, not backgroundSchedulerProvider, next to the store queries,
    // event bus and memorable loader.
    this.memorableSelectionFragmentInjector =
        MemorableSelectionFragmentMembersInjector.create(
            everstoreProvider,
            schedulerProvider,
            eventBusProvider,
            memorableLoaderProvider);

    this.socialImportManagerProvider =
        new Factory<SocialImportManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SocialImportManager get() {
            return Preconditions.checkNotNull(
                appComponent.socialImportManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.socialManagerProvider =
        new Factory<SocialManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SocialManager get() {
            return Preconditions.checkNotNull(
                appComponent.socialManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.authResultHelperProvider =
        new Factory<AuthResultHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AuthResultHelper get() {
            return Preconditions.checkNotNull(
                appComponent.authResultHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.permissionHelperProvider =
        new Factory<PermissionHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PermissionHelper get() {
            return Preconditions.checkNotNull(
                appComponent.permissionHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Eleven providers, tied with introductionFragmentInjector for the longest list. The first
    // eight arguments of the two lists match in order; they differ in the ninth (dispatcher here,
    // appSettings there) and the eleventh (networkActionStore here, displayHelper there), and both
    // take analytics tenth.
    this.loginFragmentInjector =
        LoginFragmentMembersInjector.create(
            socialManagerProvider,
            socialImportManagerProvider,
            authResultHelperProvider,
            eventBusProvider,
            userStoreProvider,
            permissionHelperProvider,
            appPreferencesProvider,
            schedulerProvider,
            dispatcherProvider,
            analyticsManagerProvider,
            networkActionStoreProvider);

    // Like the albums injector, this needs only the display helper.
    this.exploreFragmentInjector = ExploreFragment_MembersInjector.create(displayHelperProvider);

    this.crashReporterProvider =
        new Factory<CrashReporter>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CrashReporter get() {
            return Preconditions.checkNotNull(
                appComponent.crashReporter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The only injector that receives crashReporterProvider. Its arguments go analytics,
    // displayHelper, crashReporter, eventBus.
    this.photosVideosFavoritesFragmentInjector =
        PhotosVideosFavoritesFragment_MembersInjector.create(
            analyticsManagerProvider,
            displayHelperProvider,
            crashReporterProvider,
            eventBusProvider);

    this.deleteMessagesProvider =
        new Factory<DeleteMessages>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public DeleteMessages get() {
            return Preconditions.checkNotNull(
                appComponent.deleteMessages(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.mediaShareHelperProvider =
        new Factory<MediaShareHelper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MediaShareHelper get() {
            return Preconditions.checkNotNull(
                appComponent.mediaShareHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.freeSpaceInfoProviderProvider =
        new Factory<FreeSpaceInfoProvider>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FreeSpaceInfoProvider get() {
            return Preconditions.checkNotNull(
                appComponent.freeSpaceInfoProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Seven providers in the order everstore, scheduler, deleteMessages, mediaShareHelper,
    // userStore, freeSpaceInfo, memorableLoader. Every one of them must be assigned above this
    // point.
    this.photosFragmentInjector =
        PhotosFragment_MembersInjector.create(
            everstoreProvider,
            schedulerProvider,
            deleteMessagesProvider,
            mediaShareHelperProvider,
            userStoreProvider,
            freeSpaceInfoProviderProvider,
            memorableLoaderProvider);

    // FeedFragment is the only user here besides DebugUploadSyncFragment that receives both Scheduler
    // providers. Their order sets which one it gets in each place.
    this.feedFragmentInjector =
        FeedFragmentMembersInjector.create(
            freeSpaceInfoProviderProvider,
            appPreferencesProvider,
            schedulerProvider,
            backgroundSchedulerProvider);

    // Takes the same providers as the photos injector except freeSpaceInfo, but in a different
    // order: userStore comes before mediaShareHelper and deleteMessages here.
    this.videosFragmentInjector =
        VideosFragment_MembersInjector.create(
            everstoreProvider,
            schedulerProvider,
            userStoreProvider,
            mediaShareHelperProvider,
            deleteMessagesProvider,
            memorableLoaderProvider);

    this.introductionFragmentInjector =
        IntroductionFragment_MembersInjector.create(
            socialManagerProvider,
            socialImportManagerProvider,
            authResultHelperProvider,
            eventBusProvider,
            userStoreProvider,
            permissionHelperProvider,
            appPreferencesProvider,
            schedulerProvider,
            appSettingsProvider,
            analyticsManagerProvider,
            displayHelperProvider);

    // Only analytics and the permission helper, both assigned earlier in initialize.
    this.unableToAccessPhotosFragmentInjector =
        UnableToAccessPhotosFragmentMembersInjector.create(
            analyticsManagerProvider,
            permissionHelperProvider);
  }

  /**
   * Forwards to the injector built in initialize. Nothing is allocated per call, and injecting the
   * same fragment twice simply runs injectMembers again.
   */
  @Override
  public void inject(AlbumCreateFragment albumCreateFragment) {
    albumCreateFragmentInjector.injectMembers(albumCreateFragment);
  }

  @Override
  public void inject(AlbumsFragment albumsFragment) {
    albumsFragmentInjector.injectMembers(albumsFragment);
  }

  /**
   * The only entry point for BaseSelectableMemorableFragment. It uses the selectable injector
   * built from everstore and the main scheduler.
   */
  @Override
  public void injectBaseSelectableMemorableFragment(BaseSelectableMemorableFragment baseSelecatbleMemorableFragment) {
    selectableMemorableFragmentInjector.injectMembers(baseSelecatbleMemorableFragment);
  }

  @Override
  public void inject(DebugConsoleFragment debugConsoleFragment) {
    debugConsoleFragmentInjector.injectMembers(debugConsoleFragment);
  }

  @Override
  public void inject(DebugFreeSpaceFragment debugFreeSpaceFragment) {
    debugFreeSpaceFragmentInjector.injectMembers(debugFreeSpaceFragment);
  }

  @Override
  public void inject(DebugUploadSyncFragment debugUploadSyncFragment) {
    debugUploadSyncFragmentInjector.injectMembers(debugUploadSyncFragment);
  }

  @Override
  public void inject(DebugUserInfoFragment debugUserInfoFragment) {
    debugUserInfoFragmentInjector.injectMembers(debugUserInfoFragment);
  }

  /**
   * The named entry for DropboxFolderFragment. The inject(DropboxFolderFragment) overload further
   * down delegates here.
   */
  @Override
  public void injectDropboxFolderFragment(DropboxFolderFragment dropboxFolderFragment) {
    dropboxFolderFragmentInjector.injectMembers(dropboxFolderFragment);
  }

  @Override
  public void inject(EmailSignUpFragment emailSignUpFragment) {
    emailSignUpFragmentInjector.injectMembers(emailSignUpFragment);
  }

  @Override
  public void inject(MemorableSelectionFragment memorableSelectionFragment) {
    memorableSelectionFragmentInjector.injectMembers(memorableSelectionFragment);
  }


  /**
   * Takes the onboarding LoginFragment imported at the top. The signup LoginFragment goes through
   * the fully qualified inject overload near the end.
   */
  @Override
  public void injectLoginFragment(LoginFragment loginFragment) {
    loginFragmentInjector.injectMembers(loginFragment);
  }

  @Override
  public void injectExploreFragment(ExploreFragment fragment) {
    exploreFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PhotosVideosFavoritesFragment photosVideosFavoritesFragment) {
    photosVideosFavoritesFragmentInjector.injectMembers(photosVideosFavoritesFragment);
  }

  @Override
  public void inject(PhotosFragment photosFragment) {
    photosFragmentInjector.injectMembers(photosFragment);
  }

  /**
   * inject(FeedFragment) delegates here, so both routes use feedFragmentInjector with its two
   * scheduler arguments in the same order.
   */
  @Override
  public void injectFeedScreen(FeedFragment feedFragment) {
    feedFragmentInjector.injectMembers(feedFragment);
  }

  @Override
  public void inject(VideosFragment videosFragment) {
    videosFragmentInjector.injectMembers(videosFragment);
  }

  @Override
  public void injectIntroductionFragment(IntroductionFragment introductionFragment) {
    introductionFragmentInjector.injectMembers(introductionFragment);
  }

  @Override
  public void injectUnableToAccessPhotosFragment(UnableToAccessPhotosFragment unableToAccessPhotosFragment) {
    unableToAccessPhotosFragmentInjector.injectMembers(unableToAccessPhotosFragment);
  }

  /**
   * The overloads from here down pass straight to the named methods above, so a change made in a
   * named method applies to both ways of calling it.
   */
  @Override
  public void inject(DropboxFolderFragment target) {
    injectDropboxFolderFragment(target);
  }

  @Override
  public void inject(ExploreFragment target) {
    injectExploreFragment(target);
  }

  @Override
  public void inject(FeedFragment target) {
    injectFeedScreen(target);
  }

  @Override
  public void inject(IntroductionFragment target) {
    injectIntroductionFragment(target);
  }

  @Override
  public void inject(LoginFragment target) {
    injectLoginFragment(target);
  }

  @Override
  public void inject(UnableToAccessPhotosFragment target) {
    injectUnableToAccessPhotosFragment(target);
  }

  // The older drawer, sign-up screens and social importer: each gets its own Play services and
  // permissions helpers, as those hold no state beyond one flow.
  private Provider<GooglePlayServicesManager> playServicesProvider() {
    return InstanceFactory.create(new GooglePlayServicesManager());
  }

  /**
   * Unlike the Factory fields, this calls appPreferencesProvider.get() and
   * DorvevoApp.getInstance() at once, during the inject call that builds the provider. A null
   * AppPreferences therefore fails in that inject call.
   */
  private Provider<PermissionsManager> permissionsManagerProvider() {
    return InstanceFactory.create(new PermissionsManager(DorvevoApp.getInstance(), appPreferencesProvider.get()));
  }

  /**
   * Builds a new injector on every call instead of keeping one in a field. The base slot gets
   * MembersInjectors.noOp(), so no BaseFragment members are filled through it.
   */
  @Override
  public void inject(NavDrawerFragment target) {
    NavDrawerFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(),
        uploadAssetStoreProvider, eventBusProvider).injectMembers(target);
  }

  /**
   * Each call gets a new GooglePlayServicesManager and a new PermissionsManager from the two
   * helper methods. The eight arguments start with the no-op base injector.
   */
  @Override
  public void inject(SignUpFragment target) {
    SignUpFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dispatcherProvider,
        analyticsManagerProvider, networkActionStoreProvider, playServicesProvider(), permissionsManagerProvider(),
        eventBusProvider, userStoreProvider).injectMembers(target);
  }

  /**
   * The signup LoginFragment, written with its full name because the simple name LoginFragment in
   * this class means the onboarding one. Its injector gets no Play services or permissions helper.
   */
  @Override
  public void inject(com.dorvevo.everalbumapp.signup.LoginFragment target) {
    LoginFragment_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dispatcherProvider,
        analyticsManagerProvider, networkActionStoreProvider, eventBusProvider, userStoreProvider)
        .injectMembers(target);
  }

  /**
   * Gets a new Play services manager but no PermissionsManager. In this argument list the Play
   * services provider sits between analytics and userStore.
   */
  @Override
  public void inject(SocialImporter target) {
    SocialImporter_MembersInjector.create(MembersInjectors.<BaseFragment>noOp(), dispatcherProvider,
        analyticsManagerProvider, playServicesProvider(), userStoreProvider, networkActionStoreProvider,
        eventBusProvider).injectMembers(target);
  }

  /**
   * Holds the AppComponent until build. Each build creates a component that copies whatever
   * AppComponent the Builder holds at that moment.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Returns the FragmentInjector interface type. If appComponent was never set, it throws
     * IllegalStateException naming AppComponent's canonical class name.
     */
    public FragmentInjector build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws NullPointerException here, so a null argument fails at this setter
      // instead of leaving build to report a missing value.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
