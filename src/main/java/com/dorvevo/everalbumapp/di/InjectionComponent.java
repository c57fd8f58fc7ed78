/*
 * Turns one AppComponent into an injector for the app's presenters, handlers and converters. A
 * Builder receives the AppComponent, and build() hands the Builder to the private constructor,
 * whose initialize step runs once. That step wraps each AppComponent getter in a Provider that
 * asks the component again on every get() and rejects null. It then passes those providers, in
 * argument order, to one MembersInjector per target type. Each inject overload forwards its target
 * to the injector built for that type, so every provider field must be assigned before any create
 * call that reads it.
 */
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
 * Implements ComponentInjector with one inject overload per supported type. Instances come only
 * from Builder.build(), since the constructor is private, and after construction nothing in the
 * class reassigns a field.
 */
public final class InjectionComponent implements ComponentInjector {
    /**
     * The thirty-four injector fields that follow are each assigned once in initialize and read by
     * exactly one inject overload, the one for their type argument. Field names do not always
     * match that type, so trace by the type argument: this one serves HomePresenter through
     * HomePresenter_MembersInjector.
     */
    private MembersInjector<HomePresenter> homePresenter;

    /**
     * Serves AlbumDetailPresenter, not AlbumsPresenter; the AlbumsPresenter type is served by
     * albumsListPresenter below.
     */
    private MembersInjector<AlbumDetailPresenter> albumsPresenter;

    /**
     * Serves DeleteWarningPresenter, using the injector built from DeleteWarningPresenter_Factory
     * with billingHelper as its first argument.
     */
    private MembersInjector<DeleteWarningPresenter> deleteModalPresenter;

    private MembersInjector<FreeSpacePresenter> freeSpacePresenter;

    private MembersInjector<AlbumsPresenter> albumsListPresenter;

    private MembersInjector<PhotosPresenter> photosPresenter;

    private MembersInjector<VideosPresenter> videosPresenter;

    /**
     * Serves SnapshotConverter, and its injector is built from gson alone.
     */
    private MembersInjector<SnapshotConverter> exploreCardsPresenter;

    /**
     * Serves ExploreHomePresenter, although the injector assigned to it comes from
     * ExploreController_MembersInjector.
     */
    private MembersInjector<ExploreHomePresenter> explorePresenter;

    /**
     * exploreItemPresenter serves ExploreFeedPresenter, exploreFilterPresenter serves
     * ExploreCategoryPresenter, and exploreDetailPresenter serves ExploreCollectionPresenter.
     */
    private MembersInjector<ExploreFeedPresenter> exploreItemPresenter;

    private MembersInjector<ExploreCategoryPresenter> exploreFilterPresenter;

    private MembersInjector<ExploreCollectionPresenter> exploreDetailPresenter;

    /**
     * Serves NotificationHandler; gcmNotificationPresenter, two fields down, serves
     * NotificationActionHandler instead.
     */
    private MembersInjector<NotificationHandler> gcmPresenter;

    /**
     * Serves UsageCountPresenter, built by UsageCountPresenterFactory; the SettingsPresenter type
     * itself is served by settingsDialogPresenter.
     */
    private MembersInjector<UsageCountPresenter> settingsPresenter;

    private MembersInjector<SettingsPresenter> settingsDialogPresenter;

    private MembersInjector<NotificationActionHandler> gcmNotificationPresenter;

    /**
     * Serves UploadSettingsPresenter; uploadPresenter, two fields down, serves
     * UploadNotificationPresenter.
     */
    private MembersInjector<UploadSettingsPresenter> settingsNotificationPresenter;

    private MembersInjector<LightboxPresenter> lightboxPresenterInjector;

    private MembersInjector<UploadNotificationPresenter> uploadPresenter;

    /**
     * passwordResetPresenter serves RequestPasswordResetPresenter and
     * passwordResetConfirmPresenter serves ResetPasswordPresenter; both injectors are built from
     * dispatcher and eventBus only.
     */
    private MembersInjector<RequestPasswordResetPresenter> passwordResetPresenter;

    private MembersInjector<ResetPasswordPresenter> passwordResetConfirmPresenter;

    private MembersInjector<NameRegistrationPresenter> nameStepPresenter;

    private MembersInjector<EmailRegistrationPresenter> emailStepPresenter;

    private MembersInjector<PasswordRegistrationPresenter> passwordStepPresenter;

    private MembersInjector<ValuePropPresenter> valuePropPresenter;

    private MembersInjector<TaggingPresenter> taggingPresenter;

    private MembersInjector<EducationPresenter> educationPresenter;

    private MembersInjector<UpgradePresenter> upgradePresenter;

    /**
     * Serves DeepLinkHandler, and its injector comes from StoreMembersInjector using userStore
     * alone.
     */
    private MembersInjector<DeepLinkHandler> onboardingPresenter;

    private MembersInjector<BackupPreferencePresenter> backupPreferencesPresenter;

    private MembersInjector<SingleImportPresenter> singleImportPresenter;

    private MembersInjector<ImportSourcesPresenter> importSourcesPresenter;

    private MembersInjector<BackupStartedPresenter> backupStartedPresenter;

    /**
     * Serves UploadAssetsServicePresenter. It is the last injector built, because five of its
     * providers are created just before it and nothing else reads them.
     */
    private MembersInjector<UploadAssetsServicePresenter> uploadQueuePresenter;

    /**
     * Each Provider field below wraps exactly one AppComponent getter and is named after the type
     * it supplies: for example dispatcher supplies the Dispatcher from getDispatcher(), and
     * eventBus supplies the EventBus from getEventBus(). Most of them are shared by several
     * injectors.
     */
    private Provider<Dispatcher> dispatcher;

    /**
     * Supplies the AnalyticsManager returned by getAnalyticsTracker(). The getter's name differs
     * from the field's, so search for the getter rather than the field name when tracing where the
     * value comes from.
     */
    private Provider<AnalyticsManager> analyticsManager;

    private Provider<EventBus> eventBus;

    /**
     * Supplies the CrashReporter returned by getErrorReporter().
     */
    private Provider<CrashReporter> crashReporter;

    private Provider<AppPreferences> appPreferences;

    private Provider<StoreQueries> storeQueries;

    /**
     * Supplies the AppSettings returned by getAppConfig().
     */
    private Provider<AppSettings> appSettings;

    private Provider<MemorableLoader> memorableLoader;

    /**
     * Supplies the PermissionHelper returned by getPermissionManager().
     */
    private Provider<PermissionHelper> permissionHelper;

    private Provider<UserStore> userStore;

    /**
     * Three fields share the type Provider<Scheduler>. mainScheduler comes from getMainScheduler(),
     * ioScheduler from getIoScheduler(), and computationScheduler from
     * getComputationScheduler(). The compiler cannot catch two of them swapped in a create(...)
     * call, so check each scheduler argument against its getter.
     */
    private Provider<Scheduler> mainScheduler;

    private Provider<Scheduler> ioScheduler;

    /**
     * Written with its full package name even though BillingHelper is imported; both name the same
     * type. The value comes from getPaymentManager().
     */
    private Provider<com.dorvevo.everalbumapp.payment.BillingHelper> billingHelper;

    /**
     * Supplies the FreeSpaceInfoProvider returned by getFreeSpaceManager().
     */
    private Provider<FreeSpaceInfoProvider> freeSpaceInfoProvider;

    private Provider<MediaStoreHelper> mediaStoreHelper;

    /**
     * This field holds the DisplayHelper from getDisplayHelper().
     */
    private Provider<DisplayHelper> displayHelper;

    private Provider<Scheduler> computationScheduler;

    /**
     * Four injectors take it, each as their first argument: exploreCardsPresenter,
     * explorePresenter, exploreItemPresenter and exploreFilterPresenter. exploreDetailPresenter
     * does not take it.
     */
    private Provider<Gson> gson;

    private Provider<ActivityLifecycleTracker> activityLifecycleTracker;

    private Provider<NotificationAlbumLoader> notificationAlbumLoader;

    private Provider<ImageLoaderProvider> imageLoaderProvider;

    private Provider<SocialImportManager> socialImportManager;

    private Provider<SocialManager> socialManager;

    private Provider<LocalFolderPreferenceManager> localFolderPreferenceManager;

    private Provider<DeleteMessages> deleteMessages;

    /**
     * Supplies the ConnectivityMonitor returned by getUploadConnectivityMonitor().
     */
    private Provider<ConnectivityMonitor> connectivityMonitor;

    private Provider<EvernetApi> evernetApi;

    private Provider<FaceDetectionProcessor> faceDetectionProcessor;

    private Provider<Uploader> uploader;

    private Provider<MessengerFactory> messengerFactory;

    private Provider<MessageFactory> messageFactory;

    private Provider<BundleProvider> bundleProvider;

    private Provider<AuthTokenHolder> authTokenHolder;

    /**
     * Runs only from Builder.build(), which passes itself, so builder is not null on that path.
     * The assert is checked only when the JVM runs with assertions enabled.
     */
    private InjectionComponent(final Builder builder) {
        assert builder != null;
        // Sets every field, so the component is complete before build() returns it.
        initialize(builder);
    }

    /**
     * Each call returns a fresh Builder with no AppComponent set; builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    // Wires the app component's objects into the members injectors.
    private void initialize(final Builder builder) {
        // Every Provider in this method follows one pattern, traced here for dispatcher. The
        // anonymous Factory copies builder.module into its own field when it is created. Each
        // get() then calls the matching AppComponent getter again and passes the result through
        // Preconditions.checkNotNull. A null from the getter therefore surfaces as a
        // NullPointerException carrying the message below at the moment get() is called.
        this.dispatcher = new Factory<Dispatcher>() {
            // Copied once, when the Factory is built. For example, after module(a), build(),
            // module(b), build() on one Builder, every Factory in the first component holds a and
            // every Factory in the second holds b.
            private final AppComponent appComponent = builder.module;

            @Override
            public Dispatcher get() {
                // Nothing is cached here: two get() calls make two getter calls, and whether they
                // return the same object is up to the AppComponent.
                return Preconditions
                        .checkNotNull(
                                appComponent.getDispatcher(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.analyticsManager = new Factory<AnalyticsManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AnalyticsManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAnalyticsTracker(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.eventBus = new Factory<EventBus>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public EventBus get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getEventBus(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.crashReporter = new Factory<CrashReporter>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public CrashReporter get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getErrorReporter(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appPreferences = new Factory<AppPreferences>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AppPreferences get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAppPreferences(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // The five providers it reads are all assigned above it, which is why these five Factory
        // blocks come first in the method.
        this.homePresenter =
                HomePresenter_MembersInjector.create(
                        dispatcher, analyticsManager, eventBus, crashReporter, appPreferences);
        // storeQueries, appSettings, memorableLoader, permissionHelper and userStore, plus both
        // schedulers, are created here because albumsPresenter below is the first injector to need
        // them.
        this.storeQueries = new Factory<StoreQueries>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public StoreQueries get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getStoreQueries(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appSettings = new Factory<AppSettings>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public AppSettings get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getAppConfig(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // memorableLoader is read only by albumsPresenter.
        this.memorableLoader = new Factory<MemorableLoader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MemorableLoader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMemorableLoader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.permissionHelper = new Factory<PermissionHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public PermissionHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getPermissionManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.userStore = new Factory<UserStore>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public UserStore get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUserStore(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Reads getMainScheduler(). Every injector below that takes a scheduler is given this one,
        // except uploadQueuePresenter, which receives only ioScheduler.
        this.mainScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMainScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Reads getIoScheduler(). Where it appears together with mainScheduler, mainScheduler
        // usually comes first; lightboxPresenterInjector is the one call that reverses them.
        this.ioScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getIoScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes eleven providers, ending with the scheduler pair mainScheduler then ioScheduler.
        // Every one of them is assigned above this line; a provider field assigned further down
        // would still be null when read here.
        this.albumsPresenter =
                AlbumDetailPresenterFactory.create(
                        storeQueries,
                        appSettings,
                        dispatcher,
                        analyticsManager,
                        eventBus,
                        memorableLoader,
                        permissionHelper,
                        appPreferences,
                        userStore,
                        mainScheduler,
                        ioScheduler);
        // billingHelper is first needed by deleteModalPresenter just below. It must stay above
        // that call and above the later videos, settings, education and upgrade injectors that
        // take it.
        this.billingHelper = new Factory<BillingHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public BillingHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getPaymentManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // All six arguments are already assigned at this point: billingHelper just above, and the
        // other five earlier in the method.
        this.deleteModalPresenter =
                DeleteWarningPresenter_Factory.create(
                        billingHelper,
                        analyticsManager,
                        userStore,
                        appPreferences,
                        appSettings,
                        crashReporter);
        // These three factories and computationScheduler are first needed by freeSpacePresenter.
        // displayHelper and computationScheduler are reused by many later injectors, so
        // moving them down would leave those injectors with null.
        this.freeSpaceInfoProvider = new Factory<FreeSpaceInfoProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public FreeSpaceInfoProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getFreeSpaceManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.mediaStoreHelper = new Factory<MediaStoreHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MediaStoreHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMediaStoreHelper(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.displayHelper = new Factory<DisplayHelper>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public DisplayHelper get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getDisplayHelper(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Besides freeSpacePresenter, it goes to passwordStepPresenter, valuePropPresenter and
        // backupStartedPresenter, and in each of those calls it sits directly before
        // mainScheduler.
        this.computationScheduler = new Factory<Scheduler>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Scheduler get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getComputationScheduler(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // In this call the scheduler arguments are computationScheduler (getComputationScheduler())
        // followed by mainScheduler.
        this.freeSpacePresenter =
                FreeSpacePresenter_MembersInjector.create(
                        analyticsManager,
                        storeQueries,
                        userStore,
                        appPreferences,
                        freeSpaceInfoProvider,
                        mediaStoreHelper,
                        displayHelper,
                        computationScheduler,
                        mainScheduler);
        // Uses five providers that are already built, with mainScheduler as its only scheduler.
        this.albumsListPresenter =
                AlbumsPresenterMembersInjector.create(
                        appSettings, storeQueries, appPreferences, analyticsManager, mainScheduler);
        // Needs only dispatcher, analyticsManager and eventBus, which are the first three
        // providers created in this method.
        this.photosPresenter =
                PhotosPresenter_MembersInjector.create(dispatcher, analyticsManager, eventBus);
        // Passes analyticsManager before dispatcher, unlike photosPresenter just above. Each
        // create call has its own argument order, so check an argument list before copying it from
        // a neighbouring call.
        this.videosPresenter =
                VideosPresenter_MembersInjector.create(
                        analyticsManager,
                        dispatcher,
                        eventBus,
                        billingHelper,
                        appSettings,
                        crashReporter);
        // Created here, just before its first reader, exploreCardsPresenter.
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
        this.exploreCardsPresenter = SnapshotConverter_MembersInjector.create(gson);
        // Receives gson first and ends with mainScheduler then ioScheduler, the same scheduler
        // order as albumsPresenter.
        this.explorePresenter =
                ExploreController_MembersInjector.create(
                        gson,
                        dispatcher,
                        analyticsManager,
                        storeQueries,
                        eventBus,
                        appPreferences,
                        mainScheduler,
                        ioScheduler);
        // Takes no scheduler, only gson, storeQueries and eventBus.
        this.exploreItemPresenter =
                ExploreFeedPresenterMembersInjector.create(gson, storeQueries, eventBus);
        this.exploreFilterPresenter =
                ExploreCategoryPresenterMembersInjector.create(
                        gson,
                        dispatcher,
                        analyticsManager,
                        storeQueries,
                        mainScheduler,
                        ioScheduler);
        // The only explore-related injector without gson. It takes crashReporter just before the
        // mainScheduler and ioScheduler pair.
        this.exploreDetailPresenter =
                ExploreCollectionPresenterMembersInjector.create(
                        dispatcher,
                        analyticsManager,
                        storeQueries,
                        eventBus,
                        crashReporter,
                        mainScheduler,
                        ioScheduler);
        // activityLifecycleTracker, notificationAlbumLoader and imageLoaderProvider are first used by gcmPresenter.
        // activityLifecycleTracker is reused by gcmNotificationPresenter further down.
        this.activityLifecycleTracker = new Factory<ActivityLifecycleTracker>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ActivityLifecycleTracker get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getActivityLifecycleTracker(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.notificationAlbumLoader = new Factory<NotificationAlbumLoader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public NotificationAlbumLoader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getNotificationAlbumLoader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.imageLoaderProvider = new Factory<ImageLoaderProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ImageLoaderProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getImageLoaderProvider(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes six providers. userStore and displayHelper were created earlier, for
        // albumsPresenter and freeSpacePresenter respectively.
        this.gcmPresenter =
                NotificationHandlerMembersInjector.create(
                        activityLifecycleTracker,
                        analyticsManager,
                        notificationAlbumLoader,
                        imageLoaderProvider,
                        userStore,
                        displayHelper);
        // UsageCountPresenter's injector needs userStore, storeQueries and mainScheduler, all of
        // them built above.
        this.settingsPresenter =
                UsageCountPresenterFactory.create(userStore, storeQueries, mainScheduler);
        // socialImportManager and socialManager are first used by settingsDialogPresenter. They
        // are shared later by the education, single-import and import-sources injectors, so both
        // must stay above those calls.
        this.socialImportManager = new Factory<SocialImportManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public SocialImportManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getSocialImportManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.socialManager = new Factory<SocialManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public SocialManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getSocialManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes eleven providers for SettingsPresenter. billingHelper, the last argument, was
        // assigned before deleteModalPresenter.
        this.settingsDialogPresenter =
                SettingsPresenterFactory.create(
                        socialImportManager,
                        dispatcher,
                        userStore,
                        socialManager,
                        appPreferences,
                        permissionHelper,
                        eventBus,
                        analyticsManager,
                        crashReporter,
                        appSettings,
                        billingHelper);
        // localFolderPreferenceManager, which holds the LocalFolderPreferenceManager from getLocalFolderPreferenceManager(), is used
        // here and again by importSourcesPresenter.
        this.localFolderPreferenceManager = new Factory<LocalFolderPreferenceManager>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public LocalFolderPreferenceManager get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getLocalFolderPreferenceManager(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Receives the same activityLifecycleTracker Provider object that gcmPresenter received,
        // so both reach getActivityLifecycleTracker() through one Factory.
        this.gcmNotificationPresenter =
                NotificationActionHandlerMembersInjector.create(
                        analyticsManager,
                        activityLifecycleTracker,
                        appPreferences,
                        localFolderPreferenceManager,
                        permissionHelper,
                        dispatcher);
        // All four providers were built earlier, and displayHelper comes last.
        this.settingsNotificationPresenter =
                UploadSettingsPresenterFactory.create(
                        dispatcher, eventBus, appPreferences, displayHelper);
        // deleteMessages holds the DeleteMessages from getDeleteMessages(). Only the lightbox
        // injector uses it.
        this.deleteMessages = new Factory<DeleteMessages>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public DeleteMessages get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getDeleteMessages(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // The scheduler order here is ioScheduler then mainScheduler, the opposite of the album
        // and explore calls. Both fields are Provider<Scheduler>, so swapping them would still
        // compile.
        this.lightboxPresenterInjector =
                LightboxPresenterInjector.create(
                        dispatcher,
                        analyticsManager,
                        deleteMessages,
                        eventBus,
                        storeQueries,
                        userStore,
                        ioScheduler,
                        mainScheduler);
        // connectivityMonitor is the only source of ConnectivityMonitor. It feeds the upload
        // notification, backup-started and upload-queue injectors.
        this.connectivityMonitor = new Factory<ConnectivityMonitor>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public ConnectivityMonitor get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUploadConnectivityMonitor(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // Needs only connectivityMonitor and appPreferences.
        this.uploadPresenter =
                UploadNotificationPresenterInjector.create(
                        connectivityMonitor, appPreferences);
        // Both password-reset injectors take the same two providers, dispatcher then eventBus.
        this.passwordResetPresenter =
                RequestPasswordResetPresenter_Factory.create(dispatcher, eventBus);
        this.passwordResetConfirmPresenter = ResetPasswordPresenter_Factory.create(dispatcher, eventBus);
        // Needs only appSettings.
        this.nameStepPresenter = NameRegistrationPresenter_MembersInjector.create(appSettings);
        // evernetApi supplies the EvernetApi from getHttpApiClient(). Only emailStepPresenter
        // uses it.
        this.evernetApi = new Factory<EvernetApi>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public EvernetApi get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getHttpApiClient(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // The scheduler pair here is mainScheduler then ioScheduler.
        this.emailStepPresenter =
                EmailRegistrationPresenter_MembersInjector.create(
                        appSettings, evernetApi, mainScheduler, ioScheduler);
        // computationScheduler comes before mainScheduler here, the same pair and order as in
        // valuePropPresenter and backupStartedPresenter.
        this.passwordStepPresenter =
                PasswordRegistrationPresenter_MembersInjector.create(
                        appSettings,
                        dispatcher,
                        eventBus,
                        computationScheduler,
                        mainScheduler);
        this.valuePropPresenter =
                ValuePropPresenter_MembersInjector.create(
                        userStore,
                        appSettings,
                        storeQueries,
                        computationScheduler,
                        mainScheduler);
        // faceDetectionProcessor supplies the FaceDetectionProcessor and is used only by
        // taggingPresenter.
        this.faceDetectionProcessor = new Factory<FaceDetectionProcessor>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public FaceDetectionProcessor get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getFaceDetectionProcessor(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        // displayHelper and mainScheduler come last. faceDetectionProcessor is built just above
        // because nothing earlier uses it.
        this.taggingPresenter =
                TaggingPresenterMembersInjector.create(
                        appSettings,
                        analyticsManager,
                        faceDetectionProcessor,
                        userStore,
                        storeQueries,
                        displayHelper,
                        mainScheduler);
        // Uses billingHelper and socialManager from earlier blocks, but not socialImportManager.
        this.educationPresenter =
                EducationPresenter_Factory.create(
                        appSettings,
                        displayHelper,
                        billingHelper,
                        socialManager,
                        crashReporter);
        // All three providers are also given to educationPresenter: appSettings, billingHelper and
        // crashReporter.
        this.upgradePresenter =
                UpgradePresenterInjector.create(
                        appSettings, billingHelper, crashReporter);
        // DeepLinkHandler's injector takes userStore alone.
        this.onboardingPresenter = StoreMembersInjector.create(userStore);
        // Takes four providers, all built before the password-reset injectors.
        this.backupPreferencesPresenter =
                BackupPreferencePresenter_MembersInjector.create(
                        appSettings, analyticsManager, userStore, appPreferences);
        // Takes seven providers. socialImportManager and socialManager both come from the blocks
        // placed before settingsDialogPresenter.
        this.singleImportPresenter =
                SingleImportPresenter_Factory.create(
                        analyticsManager,
                        appSettings,
                        socialImportManager,
                        userStore,
                        permissionHelper,
                        socialManager,
                        eventBus);
        // Takes eight providers. localFolderPreferenceManager is the same Provider that was passed
        // to gcmNotificationPresenter.
        this.importSourcesPresenter =
                ImportSourcesPresenter_Factory.create(
                        analyticsManager,
                        appSettings,
                        socialImportManager,
                        eventBus,
                        userStore,
                        localFolderPreferenceManager,
                        socialManager,
                        permissionHelper);
        // Receives the connectivityMonitor Provider that is also given to uploadPresenter and
        // uploadQueuePresenter, after appSettings, userStore and analyticsManager.
        this.backupStartedPresenter =
                BackupStartedPresenter_MembersInjector.create(
                        connectivityMonitor,
                        appSettings,
                        userStore,
                        analyticsManager,
                        computationScheduler,
                        mainScheduler);
        // The next five providers (uploader, messengerFactory, messageFactory, bundleProvider and
        // authTokenHolder) are created only now because uploadQueuePresenter, the last injector
        // built, is their only reader.
        this.uploader = new Factory<Uploader>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public Uploader get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getUploader(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.messengerFactory = new Factory<MessengerFactory>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MessengerFactory get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMessengerFactory(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.messageFactory = new Factory<MessageFactory>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public MessageFactory get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getMessageFactory(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.bundleProvider = new Factory<BundleProvider>() {
            private final AppComponent appComponent = builder.module;

            @Override
            public BundleProvider get() {
                return Preconditions
                        .checkNotNull(
                                appComponent.getBundleProvider(),
                                "Cannot return null from a non-@Nullable component method");
            }
        };
        this.authTokenHolder = new Factory<AuthTokenHolder>() {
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
        // The scheduler passed here is ioScheduler, which is getIoScheduler().
        this.uploadQueuePresenter =
                UploadAssetsServicePresenterMembersInjector.create(
                        analyticsManager,
                        connectivityMonitor,
                        appPreferences,
                        crashReporter,
                        uploader,
                        storeQueries,
                        messengerFactory,
                        messageFactory,
                        bundleProvider,
                        authTokenHolder,
                        ioScheduler);
    }

    /**
     * The overload is chosen by the argument's compile-time type, not its runtime class. Each
     * overload only forwards the target to the injector stored in initialize.
     */
    @Override
    public void inject(HomePresenter target) {
        homePresenter.injectMembers(target);
    }

    @Override
    public void inject(AlbumDetailPresenter target) {
        // Sends AlbumDetailPresenter to the injector held in albumsPresenter.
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
        // Sends AlbumsPresenter through albumsListPresenter.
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
        // Sends ExploreHomePresenter to the injector built by ExploreController_MembersInjector.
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
        // Injects UsageCountPresenter through the field named settingsPresenter.
        settingsPresenter.injectMembers(target);
    }

    @Override
    public void inject(SettingsPresenter target) {
        // Injects SettingsPresenter through settingsDialogPresenter.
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
        // Injects DeepLinkHandler through onboardingPresenter.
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
        // Forwards to the injector built with eleven providers, which is the only reader of the
        // upload-specific Factory blocks.
        uploadQueuePresenter.injectMembers(target);
    }

    /**
     * Collects the one AppComponent the component needs. It can be obtained only from
     * InjectionComponent.builder(), since its constructor is private.
     */
    public static final class Builder {
        /**
         * Stays null until one of the four setters runs, and build() refuses to continue while it
         * is null.
         */
        private AppComponent module;

        private Builder() {
        }

        /**
         * Each call makes a new, separate InjectionComponent from the module set at that moment,
         * so one Builder can produce several components.
         */
        public ComponentInjector build() {
            // Catches a Builder on which no setter was called. module(...) already rejects null,
            // so an unset field is the only way this branch is reached.
            if (module == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new InjectionComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException, so a missing component fails at the
         * setter rather than at build(). A later call overwrites an earlier one.
         */
        public Builder module(AppComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * appComponent, appModule and component are aliases. Each one delegates to module(...) and
         * behaves the same, including the null check and returning this for chaining.
         */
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
