package com.dorvevo.everalbumapp.di;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailPresenter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailPresenterFactory;
import com.dorvevo.everalbumapp.albums.presenters.AlbumsPresenter;
import com.dorvevo.everalbumapp.albums.presenters.AlbumsPresenterMembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.explore.ExploreCategoryPresenter;
import com.dorvevo.everalbumapp.explore.ExploreCategoryPresenterMembersInjector;
import com.dorvevo.everalbumapp.explore.ExploreCollectionPresenter;
import com.dorvevo.everalbumapp.explore.ExploreCollectionPresenterMembersInjector;
import com.dorvevo.everalbumapp.explore.ExploreController_MembersInjector;
import com.dorvevo.everalbumapp.explore.ExploreFeedPresenter;
import com.dorvevo.everalbumapp.explore.ExploreFeedPresenterMembersInjector;
import com.dorvevo.everalbumapp.explore.ExploreHomePresenter;
import com.dorvevo.everalbumapp.explore.SnapshotConverter;
import com.dorvevo.everalbumapp.explore.SnapshotConverter_MembersInjector;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.freespace.FreeSpacePresenter;
import com.dorvevo.everalbumapp.freespace.FreeSpacePresenter_MembersInjector;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningPresenter;
import com.dorvevo.everalbumapp.freespace.deletemodal.DeleteWarningPresenter_Factory;
import com.dorvevo.everalbumapp.gcm.NotificationActionHandler;
import com.dorvevo.everalbumapp.gcm.NotificationActionHandlerMembersInjector;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.gcm.NotificationHandler;
import com.dorvevo.everalbumapp.gcm.NotificationHandlerMembersInjector;
import com.dorvevo.everalbumapp.home.HomePresenter;
import com.dorvevo.everalbumapp.home.HomePresenter_MembersInjector;
import com.dorvevo.everalbumapp.home.photos.PhotosPresenter;
import com.dorvevo.everalbumapp.home.photos.PhotosPresenter_MembersInjector;
import com.dorvevo.everalbumapp.home.videos.VideosPresenter;
import com.dorvevo.everalbumapp.home.videos.VideosPresenter_MembersInjector;
import com.dorvevo.everalbumapp.lightbox.LightboxPresenter;
import com.dorvevo.everalbumapp.lightbox.LightboxPresenterInjector;
import com.dorvevo.everalbumapp.onboarding.DeepLinkHandler;
import com.dorvevo.everalbumapp.onboarding.StoreMembersInjector;
import com.dorvevo.everalbumapp.onboarding.backup.backup_preferences.BackupPreferencePresenter;
import com.dorvevo.everalbumapp.onboarding.backup.backup_preferences.BackupPreferencePresenter_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedPresenter;
import com.dorvevo.everalbumapp.onboarding.backup.backup_started.BackupStartedPresenter_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.backup.import_sources.ImportSourcesPresenter;
import com.dorvevo.everalbumapp.onboarding.backup.import_sources.ImportSourcesPresenter_Factory;
import com.dorvevo.everalbumapp.onboarding.backup.single_import.SingleImportPresenter;
import com.dorvevo.everalbumapp.onboarding.backup.single_import.SingleImportPresenter_Factory;
import com.dorvevo.everalbumapp.onboarding.education.EducationPresenter;
import com.dorvevo.everalbumapp.onboarding.education.EducationPresenter_Factory;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.email.EmailRegistrationPresenter_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.name.NameRegistrationPresenter_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationPresenter;
import com.dorvevo.everalbumapp.onboarding.multistep.password.PasswordRegistrationPresenter_MembersInjector;
import com.dorvevo.everalbumapp.onboarding.passwordreset.RequestPasswordResetPresenter;
import com.dorvevo.everalbumapp.onboarding.passwordreset.RequestPasswordResetPresenter_Factory;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ResetPasswordPresenter;
import com.dorvevo.everalbumapp.onboarding.passwordreset.ResetPasswordPresenter_Factory;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingPresenter;
import com.dorvevo.everalbumapp.onboarding.tagging.TaggingPresenterMembersInjector;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradePresenter;
import com.dorvevo.everalbumapp.onboarding.upgrade.UpgradePresenterInjector;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropPresenter;
import com.dorvevo.everalbumapp.onboarding.valueprop.ValuePropPresenter_MembersInjector;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.settings.SettingsPresenter;
import com.dorvevo.everalbumapp.settings.SettingsPresenterFactory;
import com.dorvevo.everalbumapp.settings.UploadSettingsPresenter;
import com.dorvevo.everalbumapp.settings.UploadSettingsPresenterFactory;
import com.dorvevo.everalbumapp.settings.UsageCountPresenter;
import com.dorvevo.everalbumapp.settings.UsageCountPresenterFactory;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsServicePresenter;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsServicePresenterMembersInjector;
import com.dorvevo.everalbumapp.stores.upload.UploadNotificationPresenter;
import com.dorvevo.everalbumapp.stores.upload.UploadNotificationPresenterInjector;
import com.dorvevo.everalbumapp.stores.upload.Uploader;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.google.gson.Gson;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Scheduler;

/**
 * Component that takes every dependency from one AppComponent and fills the members of the
 * presenters and handlers listed in its inject overloads. Each target type has its own
 * MembersInjector field, built once in initialize. Instances come only from build(), because the
 * constructor is private.
 */
public final class InjectionComponent implements ComponentInjector {
    private MembersInjector<HomePresenter> homePresenter;

    private MembersInjector<AlbumDetailPresenter> albumsPresenter;

    private MembersInjector<DeleteWarningPresenter> deleteModalPresenter;

    private MembersInjector<FreeSpacePresenter> freeSpacePresenter;

    private MembersInjector<AlbumsPresenter> albumsListPresenter;

    private MembersInjector<PhotosPresenter> photosPresenter;

    private MembersInjector<VideosPresenter> videosPresenter;

    private MembersInjector<SnapshotConverter> exploreCardsPresenter;

    private MembersInjector<ExploreHomePresenter> explorePresenter;

    private MembersInjector<ExploreFeedPresenter> exploreItemPresenter;

    private MembersInjector<ExploreCategoryPresenter> exploreFilterPresenter;

    private MembersInjector<ExploreCollectionPresenter> exploreDetailPresenter;

    private MembersInjector<NotificationHandler> gcmPresenter;

    private MembersInjector<UsageCountPresenter> settingsPresenter;

    private MembersInjector<SettingsPresenter> settingsDialogPresenter;

    private MembersInjector<NotificationActionHandler> gcmNotificationPresenter;

    private MembersInjector<UploadSettingsPresenter> settingsNotificationPresenter;

    private MembersInjector<LightboxPresenter> lightboxPresenterInjector;

    private MembersInjector<UploadNotificationPresenter> uploadPresenter;

    private MembersInjector<RequestPasswordResetPresenter> passwordResetPresenter;

    private MembersInjector<ResetPasswordPresenter> passwordResetConfirmPresenter;

    private MembersInjector<NameRegistrationPresenter> nameStepPresenter;

    private MembersInjector<EmailRegistrationPresenter> emailStepPresenter;

    private MembersInjector<PasswordRegistrationPresenter> passwordStepPresenter;

    private MembersInjector<ValuePropPresenter> valuePropPresenter;

    private MembersInjector<TaggingPresenter> taggingPresenter;

    private MembersInjector<EducationPresenter> educationPresenter;

    private MembersInjector<UpgradePresenter> upgradePresenter;

    private MembersInjector<DeepLinkHandler> onboardingPresenter;

    private MembersInjector<BackupPreferencePresenter> backupPreferencesPresenter;

    private MembersInjector<SingleImportPresenter> singleImportPresenter;

    private MembersInjector<ImportSourcesPresenter> importSourcesPresenter;

    private MembersInjector<BackupStartedPresenter> backupStartedPresenter;

    private MembersInjector<UploadAssetsServicePresenter> uploadQueuePresenter;

    /**
     * Each Provider field below wraps exactly one AppComponent getter. Match them by type and
     * getter, not by field name: for example dataStore supplies the Dispatcher from
     * getDispatcher(), and clock supplies the EventBus from getEventBus(). Most of them
     * are shared by several injectors.
     */
    private Provider<Dispatcher> dataStore;

    private Provider<AnalyticsManager> analyticsTracker;

    private Provider<EventBus> clock;

    private Provider<CrashReporter> analyticsEvents;

    private Provider<AppPreferences> bitmapLoader;

    private Provider<StoreQueries> mediaStore;

    private Provider<AppSettings> albumRepository;

    private Provider<MemorableLoader> adapterFactory;

    private Provider<PermissionHelper> permissionsHelper;

    private Provider<UserStore> localStore;

    /**
     * Three fields share the type Provider<Scheduler>. ioScheduler comes from getMainScheduler(),
     * mainScheduler from getIoScheduler(), and backgroundScheduler from
     * getComputationScheduler(): the create(...) calls below pass ioScheduler where the main
     * thread is wanted and mainScheduler where IO is. The compiler cannot catch two of them
     * swapped in a create(...) call, so check each scheduler argument against its getter.
     */
    private Provider<Scheduler> ioScheduler;

    private Provider<Scheduler> mainScheduler;

    private Provider<com.dorvevo.everalbumapp.payment.BillingHelper> paymentManager;

    private Provider<FreeSpaceInfoProvider> freeSpaceStore;

    private Provider<MediaStoreHelper> sharedPreferences;

    /**
     * This field holds the DisplayHelper from getDisplayHelper(). The ConnectivityMonitor
     * type is supplied by uploadConnectivityStore instead.
     */
    private Provider<DisplayHelper> connectivityMonitor;

    private Provider<Scheduler> backgroundScheduler;

    private Provider<Gson> gson;

    private Provider<ActivityLifecycleTracker> appPresenter;

    private Provider<NotificationAlbumLoader> gcmRegistrar;

    private Provider<ImageLoaderProvider> sessionManager;

    private Provider<SocialImportManager> socialPresenter;

    private Provider<SocialManager> socialItemPresenter;

    private Provider<LocalFolderPreferenceManager> uploadStore;

    private Provider<DeleteMessages> networkState;

    private Provider<ConnectivityMonitor> uploadConnectivityStore;

    private Provider<EvernetApi> authService;

    private Provider<FaceDetectionProcessor> profilePresenter;

    private Provider<Uploader> uploadManager;

    private Provider<MessengerFactory> appState;

    private Provider<MessageFactory> preferences;

    private Provider<BundleProvider> appConfig;

    private Provider<AuthTokenHolder> apiClient;

    /**
     * The assert runs only when assertions are enabled. build() is what actually guarantees a
     * non-null builder and module here.
     */
    private InjectionComponent(final Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    // Wires the app component's objects into the members injectors.
    private void initialize(final Builder builder) {
        // Every provider in this method follows one pattern. The module is read from the builder
        // once, when the factory object is created during construction. Later calls to
        // Builder.module(...) therefore do not affect a component that is already built. get()
        // calls the getter again each time, and this class keeps no cached result. A null return
        // raises NullPointerException with the message below. That happens when get() is called,
        // not at build time, so a getter that returns null passes build().
        this.dataStore = new Factory<Dispatcher>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Dispatcher get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getDispatcher(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsTracker = new Factory<AnalyticsManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AnalyticsManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAnalyticsTracker(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.clock = new Factory<EventBus>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public EventBus get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getEventBus(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsEvents = new Factory<CrashReporter>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public CrashReporter get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getErrorReporter(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.bitmapLoader = new Factory<AppPreferences>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AppPreferences get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAppPreferences(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Each create(...) receives the values its arguments hold at this moment. Every provider
        // passed here must already be assigned above. If an assignment is moved below a use, that
        // injector gets null instead of a provider, and nothing fails until injection. The same
        // rule applies to every create(...) call in this method.
        this.homePresenter =
                HomePresenter_MembersInjector.create(
                        dataStore, analyticsTracker, clock, analyticsEvents, bitmapLoader);
        this.mediaStore = new Factory<StoreQueries>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public StoreQueries get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getStoreQueries(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.albumRepository = new Factory<AppSettings>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AppSettings get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAppConfig(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.adapterFactory = new Factory<MemorableLoader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MemorableLoader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMemorableLoader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.permissionsHelper = new Factory<PermissionHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public PermissionHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getPermissionManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.localStore = new Factory<UserStore>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public UserStore get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUserStore(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.ioScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMainScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.mainScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getIoScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Arguments go by position and must follow the parameter order of create(...). Several
        // have the same generic type, such as the two Scheduler providers at the end, so a swap
        // still compiles.
        this.albumsPresenter =
                AlbumDetailPresenterFactory.create(
                        mediaStore,
                        albumRepository,
                        dataStore,
                        analyticsTracker,
                        clock,
                        adapterFactory,
                        permissionsHelper,
                        bitmapLoader,
                        localStore,
                        ioScheduler,
                        mainScheduler);
        // paymentManager is first needed by deleteModalPresenter just below. It must stay above
        // that call and above the later videos, settings, education and upgrade injectors that
        // take it.
        this.paymentManager = new Factory<BillingHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public BillingHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getPaymentManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.deleteModalPresenter =
                DeleteWarningPresenter_Factory.create(
                        paymentManager,
                        analyticsTracker,
                        localStore,
                        bitmapLoader,
                        albumRepository,
                        analyticsEvents);
        // These three factories and backgroundScheduler are first needed by freeSpacePresenter.
        // connectivityMonitor and backgroundScheduler are reused by many later injectors, so
        // moving them down would leave those injectors with null.
        this.freeSpaceStore = new Factory<FreeSpaceInfoProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public FreeSpaceInfoProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getFreeSpaceManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sharedPreferences = new Factory<MediaStoreHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MediaStoreHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMediaStoreHelper(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.connectivityMonitor = new Factory<DisplayHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public DisplayHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getDisplayHelper(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.backgroundScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getComputationScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // In this call the scheduler arguments are backgroundScheduler (getComputationScheduler())
        // followed by ioScheduler.
        this.freeSpacePresenter =
                FreeSpacePresenter_MembersInjector.create(
                        analyticsTracker,
                        mediaStore,
                        localStore,
                        bitmapLoader,
                        freeSpaceStore,
                        sharedPreferences,
                        connectivityMonitor,
                        backgroundScheduler,
                        ioScheduler);
        this.albumsListPresenter =
                AlbumsPresenterMembersInjector.create(
                        albumRepository, mediaStore, bitmapLoader, analyticsTracker, ioScheduler);
        this.photosPresenter =
                PhotosPresenter_MembersInjector.create(dataStore, analyticsTracker, clock);
        this.videosPresenter =
                VideosPresenter_MembersInjector.create(
                        analyticsTracker,
                        dataStore,
                        clock,
                        paymentManager,
                        albumRepository,
                        analyticsEvents);
        // gson must be assigned before the four explore injectors below, which all take it as
        // their first argument.
        this.gson = new Factory<Gson>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Gson get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getGson(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // SnapshotConverter gets only the Gson provider.
        this.exploreCardsPresenter = SnapshotConverter_MembersInjector.create(gson);
        this.explorePresenter =
                ExploreController_MembersInjector.create(
                        gson,
                        dataStore,
                        analyticsTracker,
                        mediaStore,
                        clock,
                        bitmapLoader,
                        ioScheduler,
                        mainScheduler);
        this.exploreItemPresenter =
                ExploreFeedPresenterMembersInjector.create(gson, mediaStore, clock);
        this.exploreFilterPresenter =
                ExploreCategoryPresenterMembersInjector.create(
                        gson,
                        dataStore,
                        analyticsTracker,
                        mediaStore,
                        ioScheduler,
                        mainScheduler);
        this.exploreDetailPresenter =
                ExploreCollectionPresenterMembersInjector.create(
                        dataStore,
                        analyticsTracker,
                        mediaStore,
                        clock,
                        analyticsEvents,
                        ioScheduler,
                        mainScheduler);
        // appPresenter, gcmRegistrar and sessionManager are first used by gcmPresenter.
        // appPresenter is reused by gcmNotificationPresenter further down.
        this.appPresenter = new Factory<ActivityLifecycleTracker>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ActivityLifecycleTracker get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getActivityLifecycleTracker(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gcmRegistrar = new Factory<NotificationAlbumLoader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public NotificationAlbumLoader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getNotificationAlbumLoader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sessionManager = new Factory<ImageLoaderProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ImageLoaderProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getImageLoaderProvider(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gcmPresenter =
                NotificationHandlerMembersInjector.create(
                        appPresenter,
                        analyticsTracker,
                        gcmRegistrar,
                        sessionManager,
                        localStore,
                        connectivityMonitor);
        // settingsPresenter is the injector for UsageCountPresenter. The SettingsPresenter
        // injector is settingsDialogPresenter.
        this.settingsPresenter =
                UsageCountPresenterFactory.create(localStore, mediaStore, ioScheduler);
        // socialPresenter and socialItemPresenter are first used by settingsDialogPresenter. They
        // are shared later by the education, single-import and import-sources injectors, so both
        // must stay above those calls.
        this.socialPresenter = new Factory<SocialImportManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public SocialImportManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getSocialImportManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.socialItemPresenter = new Factory<SocialManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public SocialManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getSocialManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.settingsDialogPresenter =
                SettingsPresenterFactory.create(
                        socialPresenter,
                        dataStore,
                        localStore,
                        socialItemPresenter,
                        bitmapLoader,
                        permissionsHelper,
                        clock,
                        analyticsTracker,
                        analyticsEvents,
                        albumRepository,
                        paymentManager);
        // uploadStore, which holds the LocalFolderPreferenceManager from getLocalFolderPreferenceManager(), is used
        // here and again by importSourcesPresenter.
        this.uploadStore = new Factory<LocalFolderPreferenceManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public LocalFolderPreferenceManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getLocalFolderPreferenceManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.gcmNotificationPresenter =
                NotificationActionHandlerMembersInjector.create(
                        analyticsTracker,
                        appPresenter,
                        bitmapLoader,
                        uploadStore,
                        permissionsHelper,
                        dataStore);
        this.settingsNotificationPresenter =
                UploadSettingsPresenterFactory.create(
                        dataStore, clock, bitmapLoader, connectivityMonitor);
        // networkState holds the DeleteMessages from getDeleteMessages(). Only the lightbox
        // injector uses it.
        this.networkState = new Factory<DeleteMessages>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public DeleteMessages get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getDeleteMessages(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.lightboxPresenterInjector =
                LightboxPresenterInjector.create(
                        dataStore,
                        analyticsTracker,
                        networkState,
                        clock,
                        mediaStore,
                        localStore,
                        mainScheduler,
                        ioScheduler);
        // uploadConnectivityStore is the only source of ConnectivityMonitor. It feeds the upload
        // notification, backup-started and upload-queue injectors.
        this.uploadConnectivityStore = new Factory<ConnectivityMonitor>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ConnectivityMonitor get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUploadConnectivityMonitor(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.uploadPresenter =
                UploadNotificationPresenterInjector.create(
                        uploadConnectivityStore, bitmapLoader);
        this.passwordResetPresenter =
                RequestPasswordResetPresenter_Factory.create(dataStore, clock);
        this.passwordResetConfirmPresenter = ResetPasswordPresenter_Factory.create(dataStore, clock);
        this.nameStepPresenter = NameRegistrationPresenter_MembersInjector.create(albumRepository);
        // authService supplies the EvernetApi from getHttpApiClient(). Only emailStepPresenter
        // uses it.
        this.authService = new Factory<EvernetApi>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public EvernetApi get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getHttpApiClient(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.emailStepPresenter =
                EmailRegistrationPresenter_MembersInjector.create(
                        albumRepository, authService, ioScheduler, mainScheduler);
        this.passwordStepPresenter =
                PasswordRegistrationPresenter_MembersInjector.create(
                        albumRepository,
                        dataStore,
                        clock,
                        backgroundScheduler,
                        ioScheduler);
        this.valuePropPresenter =
                ValuePropPresenter_MembersInjector.create(
                        localStore,
                        albumRepository,
                        mediaStore,
                        backgroundScheduler,
                        ioScheduler);
        // profilePresenter supplies the FaceDetectionProcessor and is used only by
        // taggingPresenter.
        this.profilePresenter = new Factory<FaceDetectionProcessor>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public FaceDetectionProcessor get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getFaceDetectionProcessor(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.taggingPresenter =
                TaggingPresenterMembersInjector.create(
                        albumRepository,
                        analyticsTracker,
                        profilePresenter,
                        localStore,
                        mediaStore,
                        connectivityMonitor,
                        ioScheduler);
        this.educationPresenter =
                EducationPresenter_Factory.create(
                        albumRepository,
                        connectivityMonitor,
                        paymentManager,
                        socialItemPresenter,
                        analyticsEvents);
        this.upgradePresenter =
                UpgradePresenterInjector.create(
                        albumRepository, paymentManager, analyticsEvents);
        // The DeepLinkHandler injector gets only the UserStore provider.
        this.onboardingPresenter = StoreMembersInjector.create(localStore);
        this.backupPreferencesPresenter =
                BackupPreferencePresenter_MembersInjector.create(
                        albumRepository, analyticsTracker, localStore, bitmapLoader);
        this.singleImportPresenter =
                SingleImportPresenter_Factory.create(
                        analyticsTracker,
                        albumRepository,
                        socialPresenter,
                        localStore,
                        permissionsHelper,
                        socialItemPresenter,
                        clock);
        this.importSourcesPresenter =
                ImportSourcesPresenter_Factory.create(
                        analyticsTracker,
                        albumRepository,
                        socialPresenter,
                        clock,
                        localStore,
                        uploadStore,
                        socialItemPresenter,
                        permissionsHelper);
        this.backupStartedPresenter =
                BackupStartedPresenter_MembersInjector.create(
                        uploadConnectivityStore,
                        albumRepository,
                        localStore,
                        analyticsTracker,
                        backgroundScheduler,
                        ioScheduler);
        // This factory and the next three feed only uploadQueuePresenter. They can sit last, but
        // they must stay above that call.
        this.uploadManager = new Factory<Uploader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Uploader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUploader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appState = new Factory<MessengerFactory>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MessengerFactory get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMessengerFactory(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.preferences = new Factory<MessageFactory>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MessageFactory get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMessageFactory(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appConfig = new Factory<BundleProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public BundleProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getBundleProvider(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.apiClient = new Factory<AuthTokenHolder>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AuthTokenHolder get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAuthTokenHolder(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // This is the longest argument list, with eleven providers in create's parameter order.
        // The scheduler passed here is mainScheduler, which is getIoScheduler().
        this.uploadQueuePresenter =
                UploadAssetsServicePresenterMembersInjector.create(
                        analyticsTracker,
                        uploadConnectivityStore,
                        bitmapLoader,
                        analyticsEvents,
                        uploadManager,
                        mediaStore,
                        appState,
                        preferences,
                        appConfig,
                        apiClient,
                        mainScheduler);
    }

    /**
     * Each inject overload is selected by the static type of its argument and hands the target to
     * the injector built for that type. All injector fields are assigned in the constructor, so
     * none of them is null by the time any inject method can be called.
     */
    @Override
    public void inject(HomePresenter target) {
        homePresenter.injectMembers(target);
    }

    @Override
    public void inject(AlbumDetailPresenter target) {
        albumsPresenter.injectMembers(target);
    }

    @Override
    public void inject(DeleteWarningPresenter target) {
        deleteModalPresenter.injectMembers(target);
    }

    @Override
    public void inject(FreeSpacePresenter target) {
        freeSpacePresenter.injectMembers(target);
    }

    @Override
    public void inject(AlbumsPresenter target) {
        albumsListPresenter.injectMembers(target);
    }

    @Override
    public void inject(PhotosPresenter target) {
        photosPresenter.injectMembers(target);
    }

    @Override
    public void inject(VideosPresenter target) {
        videosPresenter.injectMembers(target);
    }

    @Override
    public void inject(SnapshotConverter target) {
        exploreCardsPresenter.injectMembers(target);
    }

    @Override
    public void inject(ExploreHomePresenter target) {
        explorePresenter.injectMembers(target);
    }

    @Override
    public void inject(ExploreFeedPresenter target) {
        exploreItemPresenter.injectMembers(target);
    }

    @Override
    public void inject(ExploreCategoryPresenter target) {
        exploreFilterPresenter.injectMembers(target);
    }

    @Override
    public void inject(ExploreCollectionPresenter target) {
        exploreDetailPresenter.injectMembers(target);
    }

    @Override
    public void inject(NotificationHandler target) {
        gcmPresenter.injectMembers(target);
    }

    @Override
    public void inject(UsageCountPresenter target) {
        settingsPresenter.injectMembers(target);
    }

    @Override
    public void inject(SettingsPresenter target) {
        settingsDialogPresenter.injectMembers(target);
    }

    @Override
    public void inject(NotificationActionHandler target) {
        gcmNotificationPresenter.injectMembers(target);
    }

    @Override
    public void inject(UploadSettingsPresenter target) {
        settingsNotificationPresenter.injectMembers(target);
    }

    @Override
    public void inject(LightboxPresenter target) {
        lightboxPresenterInjector.injectMembers(target);
    }

    @Override
    public void inject(UploadNotificationPresenter target) {
        uploadPresenter.injectMembers(target);
    }

    @Override
    public void inject(RequestPasswordResetPresenter target) {
        passwordResetPresenter.injectMembers(target);
    }

    @Override
    public void inject(ResetPasswordPresenter target) {
        passwordResetConfirmPresenter.injectMembers(target);
    }

    @Override
    public void inject(NameRegistrationPresenter target) {
        nameStepPresenter.injectMembers(target);
    }

    @Override
    public void inject(EmailRegistrationPresenter target) {
        emailStepPresenter.injectMembers(target);
    }

    @Override
    public void inject(PasswordRegistrationPresenter target) {
        passwordStepPresenter.injectMembers(target);
    }

    @Override
    public void inject(ValuePropPresenter target) {
        valuePropPresenter.injectMembers(target);
    }

    @Override
    public void inject(TaggingPresenter target) {
        taggingPresenter.injectMembers(target);
    }

    @Override
    public void inject(EducationPresenter target) {
        educationPresenter.injectMembers(target);
    }

    @Override
    public void inject(UpgradePresenter target) {
        upgradePresenter.injectMembers(target);
    }

    @Override
    public void inject(DeepLinkHandler target) {
        onboardingPresenter.injectMembers(target);
    }

    @Override
    public void inject(BackupPreferencePresenter target) {
        backupPreferencesPresenter.injectMembers(target);
    }

    @Override
    public void inject(SingleImportPresenter target) {
        singleImportPresenter.injectMembers(target);
    }

    @Override
    public void inject(ImportSourcesPresenter target) {
        importSourcesPresenter.injectMembers(target);
    }

    @Override
    public void inject(BackupStartedPresenter target) {
        backupStartedPresenter.injectMembers(target);
    }

    @Override
    public void inject(UploadAssetsServicePresenter target) {
        uploadQueuePresenter.injectMembers(target);
    }

    /**
     * Collects the single AppComponent the component needs. The only way to obtain one is
     * InjectionComponent.builder().
     */
    public static final class Builder {
        private AppComponent module;

        private Builder() {
        }

        public ComponentInjector build() {
            // An unset module fails here with IllegalStateException naming the AppComponent class,
            // rather than later inside a provider.
            if (module == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Each call builds a new component with its own providers and injectors. Components
            // built from the same builder share one AppComponent.
            return new InjectionComponent(this);
        }

        /**
         * A null argument fails right away with NullPointerException. Calling this again replaces
         * the module, but only for components built after the call.
         */
        public Builder module(AppComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent module) {
            return module(module);
        }

        public Builder appModule(AppComponent module) {
            return module(module);
        }

        public Builder component(AppComponent module) {
            return module(module);
        }
    }
}
