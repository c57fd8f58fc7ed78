/*
 * Builds one member injector per background service and fills a service's fields when the matching
 * inject overload is called. Its providers forward to an AppComponent. A caller gets a builder
 * from builder(), supplies the AppComponent through initialize or appComponent, and calls build().
 * build() rejects a missing component before the private constructor runs initialize. initialize
 * creates each provider before any injector that takes it. After that, every inject call only
 * delegates to the injector stored for that service type.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.gcm.GcmRegistrationIntentService;
import com.dorvevo.everalbumapp.gcm.GcmRegistrationIntentServiceMembersInjector;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.sync.services.AllAlbumsIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.AllAlbumsMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.GetAllMemorablesMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.services.ImportSourcesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.ImportSourcesMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.services.UpdateUserIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UpdateUserMembersInjector;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesMembersInjector;
import com.dorvevo.everalbumapp.stores.upload.MediaObserverService;
import com.dorvevo.everalbumapp.stores.upload.MediaObserverServiceMembersInjector;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsNotificationService;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsNotificationServiceMembersInjector;

/**
 * Injects the app's services with providers taken from the {@link AppComponent}.
 */
public final class ServicesComponent implements ServiceInjector {

    /***** Injectors *****/
    private dagger.MembersInjector<AllAlbumsIntentService> allAlbumsInjector;
    /**
     * Every injector field is assigned once in initialize and reused by each inject call for its
     * service type, so one component serves any number of service instances.
     */
    private dagger.MembersInjector<GcmRegistrationIntentService> gcmRegistrationInjector;
    private dagger.MembersInjector<GetAllMemorablesIntentService> getAllMemorablesInjector;
    private dagger.MembersInjector<ImportSourcesIntentService> importSourcesInjector;
    private dagger.MembersInjector<LocalSyncIntentService> localSyncInjector;
    private dagger.MembersInjector<UploadMemorablesIntentService> uploadMemorablesInjector;
    private dagger.MembersInjector<UpdateUserIntentService> updateUserInjector;

    private dagger.MembersInjector<UploadAssetsNotificationService> uploadAssetsNotificationInjector;
    private dagger.MembersInjector<MediaObserverService> mediaObserverInjector;


    /***** Providers *****/
    private javax.inject.Provider<AppPreferences> preferences;

    /**
     * Each provider is named after the type it hands out from the AppComponent getter called in
     * initialize(). For example, dispatcher yields the Dispatcher from
     * getDispatcher(), and imageLoaderProvider yields the ImageLoaderProvider from
     * getImageLoaderProvider().
     */
    private javax.inject.Provider<Dispatcher> dispatcher;
    /**
     * Filled from getErrorReporter(), a getter not named after CrashReporter.
     * gcmRegistrationInjector is its only consumer.
     */
    private javax.inject.Provider<CrashReporter> crashReporter;
    /**
     * Filled from getPermissionManager(). localSyncInjector is its only consumer.
     */
    private javax.inject.Provider<PermissionHelper> permissionHelper;
    /**
     * Shared by uploadMemorablesInjector and mediaObserverInjector.
     */
    private javax.inject.Provider<UploadAssetStore> uploadAssetStore;
    /**
     * Only uploadMemorablesInjector takes displayHelper in this component.
     */
    private javax.inject.Provider<DisplayHelper> displayHelper;
    private javax.inject.Provider<ImageLoaderProvider> imageLoaderProvider;
    /**
     * Feeds allAlbumsInjector, uploadMemorablesInjector and updateUserInjector.
     */
    private javax.inject.Provider<UserStore> userStore;
    /**
     * Yields StoreQueries from getStoreQueries(), whatever the field name suggests.
     */
    private javax.inject.Provider<StoreQueries> everStore;
    /**
     * Filled from getHttpApiClient() and passed to five of the nine injectors: allAlbums,
     * getAllMemorables, importSources, uploadMemorables and updateUser.
     */
    private javax.inject.Provider<EvernetApi> evernetApi;
    /**
     * Passed to six of the nine injectors, more than any other provider. Only the gcmRegistration,
     * uploadAssetsNotification and mediaObserver injectors do without it.
     */
    private javax.inject.Provider<SyncStateStore> syncStateStore;
    /**
     * Used only by updateUserInjector.
     */
    private javax.inject.Provider<SocialManager> socialManager;

    /**
     * Private, so instances come only from ServicesComponentBuilder.build(), which has already
     * rejected a missing AppComponent. The assert is checked only when the runtime enables
     * assertions.
     */
    private ServicesComponent(ServicesComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Returns a fresh builder on each call. Builders share no state with each other.
     */
    public static ServicesComponentBuilder builder() {
        return new ServicesComponentBuilder();
    }

    /**
     * The factories are raw dagger.internal.Factory objects assigned to typed Provider fields,
     * which is an unchecked conversion. This annotation silences that warning for the whole
     * method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ServicesComponentBuilder builder) {
        // Each factory copies builder.appComponent into its own final field when it is created. A
        // later initialize call on the same builder therefore never reaches this component. get()
        // is untyped and forwards to provide(), which calls the AppComponent getter again on every
        // call. Nothing here caches the result, so whether callers share an instance is up to
        // AppComponent.
        this.evernetApi = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public EvernetApi provide() {
                // If getHttpApiClient() returns null, checkNotNull throws a NullPointerException
                // with this message as soon as the provider is asked, instead of passing null
                // onward. Every factory below follows the same rule.
                return dagger.internal.Preconditions.checkNotNull(appComponent.getHttpApiClient(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.userStore = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public UserStore provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getUserStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.syncStateStore = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public SyncStateStore provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getSyncStateStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.everStore = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public StoreQueries provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getStoreQueries(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Order matters because create() receives the fields' current values. evernetApi,
        // userStore, syncStateStore and everStore must all be assigned above this line, or the
        // injector is handed null providers.
        this.allAlbumsInjector = AllAlbumsMembersInjector.create(this.evernetApi,
                this.userStore, this.syncStateStore, this.everStore);

        this.dispatcher = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public Dispatcher provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDispatcher(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // preferences comes from getAppPreferences() and is used only by gcmRegistrationInjector,
        // which is created a few steps later.
        this.preferences = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public AppPreferences provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.crashReporter = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public CrashReporter provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getErrorReporter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // dispatcher, preferences and crashReporter are all assigned just above. Moving any
        // of them below this call would pass null.
        this.gcmRegistrationInjector = GcmRegistrationIntentServiceMembersInjector
                .create(this.dispatcher, this.preferences, this.crashReporter);

        // Reuses the evernetApi, syncStateStore and everStore providers first built for
        // allAlbumsInjector. Several injectors hold the same provider objects.
        this.getAllMemorablesInjector = GetAllMemorablesMembersInjector.create(this.evernetApi,
                this.syncStateStore, this.everStore);

        // Needs only evernetApi and syncStateStore, both of which were assigned before
        // allAlbumsInjector.
        this.importSourcesInjector = ImportSourcesMembersInjector.create(this.evernetApi,
                this.syncStateStore);

        this.permissionHelper = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public PermissionHelper provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getPermissionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // permissionHelper is assigned immediately before this call and syncStateStore earlier.
        // Both must stay above it.
        this.localSyncInjector = LocalSyncMembersInjector.create(this.syncStateStore, this.permissionHelper);

        this.uploadAssetStore = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public UploadAssetStore provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getUploadAssetStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.displayHelper = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public DisplayHelper provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDisplayHelper(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Depends on six providers. uploadAssetStore and displayHelper are the last two assigned before
        // it.
        this.uploadMemorablesInjector = UploadMemorablesMembersInjector.create(this.syncStateStore,
                this.everStore, this.userStore, this.uploadAssetStore, this.evernetApi,
                this.displayHelper);

        // Created just before updateUserInjector, its only consumer, so it must stay above that
        // call.
        this.socialManager = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public SocialManager provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getSocialManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Of its four providers, socialManager is the only one no other injector takes.
        this.updateUserInjector = UpdateUserMembersInjector.create(this.evernetApi, this.userStore,
                this.syncStateStore, this.socialManager);

        this.imageLoaderProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public ImageLoaderProvider provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getImageLoaderProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The only injector that takes imageLoaderProvider, which must stay assigned above it.
        this.uploadAssetsNotificationInjector = UploadAssetsNotificationServiceMembersInjector.
                create(this.imageLoaderProvider);

        // Last step. It reuses dispatcher and uploadAssetStore, both already assigned earlier.
        this.mediaObserverInjector = MediaObserverServiceMembersInjector.create(this.dispatcher,
                this.uploadAssetStore);
    }

    /**
     * Each overload only forwards to the injector stored by initialize. The overload is chosen by
     * the argument's static type, so a service held through a supertype reference reaches the
     * overload for that declared type.
     */
    @Override
    public void inject(AllAlbumsIntentService target) {
        this.allAlbumsInjector.injectMembers(target);
    }

    @Override
    public void inject(GcmRegistrationIntentService target) {
        this.gcmRegistrationInjector.injectMembers(target);
    }

    @Override
    public void inject(GetAllMemorablesIntentService target) {
        this.getAllMemorablesInjector.injectMembers(target);
    }

    @Override
    public void inject(ImportSourcesIntentService target) {
        this.importSourcesInjector.injectMembers(target);
    }

    @Override
    public void inject(LocalSyncIntentService target) {
        this.localSyncInjector.injectMembers(target);
    }

    @Override
    public void inject(UploadMemorablesIntentService target) {
        this.uploadMemorablesInjector.injectMembers(target);
    }

    @Override
    public void inject(UpdateUserIntentService target) {
        this.updateUserInjector.injectMembers(target);
    }

    @Override
    public void inject(UploadAssetsNotificationService target) {
        this.uploadAssetsNotificationInjector.injectMembers(target);
    }

    /**
     * MediaObserverService goes through the last injector that initialize builds. Like every other
     * injector field, it is already set once the constructor returns.
     */
    @Override
    public void inject(MediaObserverService target) {
        this.mediaObserverInjector.injectMembers(target);
    }

    /**
     * Holds the single AppComponent that build() hands to the new component. initialize and
     * appComponent set the same field, and a later call replaces the earlier value.
     */
    public static final class ServicesComponentBuilder {
        private AppComponent appComponent;

        private ServicesComponentBuilder() {
        }

        public ServicesComponentBuilder initialize(AppComponent appComponent) {
            // checkNotNull rejects a null argument with a NullPointerException at this point. The
            // null test in build() therefore fires only when neither setter was ever called.
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ServicesComponentBuilder appComponent(AppComponent appComponent) {
            return initialize(appComponent);
        }

        /**
         * Throws IllegalStateException naming AppComponent's canonical name if initialize never
         * stored a value. Each call builds a new component with its own set of factories.
         */
        public ServiceInjector build() {
            if (appComponent == null) {
                String name = AppComponent.class.getCanonicalName();
                throw new IllegalStateException(name + " must be set");
            }

            // The declared return type is the ServiceInjector interface, so callers see only the
            // inject overloads, not this class or its builder details.
            return new ServicesComponent(this);
        }
    }
}
