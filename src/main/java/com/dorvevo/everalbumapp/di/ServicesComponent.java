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
     * What a provider hands out depends on its declared type and the AppComponent getter called in
     * initialize(), not on the field name. For example, eventTracker yields the Dispatcher from
     * getDispatcher(), and userSession yields the ImageLoaderProvider from
     * getImageLoaderProvider().
     */
    private javax.inject.Provider<Dispatcher> eventTracker;
    private javax.inject.Provider<CrashReporter> analyticsReporter;
    private javax.inject.Provider<PermissionHelper> permissionsManager;
    private javax.inject.Provider<UploadAssetStore> uploadManager;
    private javax.inject.Provider<DisplayHelper> appContext;
    private javax.inject.Provider<ImageLoaderProvider> userSession;
    private javax.inject.Provider<UserStore> dataStore;
    private javax.inject.Provider<StoreQueries> everStore;
    private javax.inject.Provider<EvernetApi> apiClient;
    private javax.inject.Provider<SyncStateStore> syncManager;
    private javax.inject.Provider<SocialManager> socialManager;

    /**
     * Private, so instances come only from builder().build(), which has already checked that
     * appComponent was set. The assert runs only when assertions are enabled. Without it, a null
     * builder still fails in initialize(), the first time builder.appComponent is read.
     */
    private ServicesComponent(ServicesComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a new builder. Components built from separate builders share nothing
     * except what their AppComponent hands out.
     */
    public static ServicesComponentBuilder builder() {
        return new ServicesComponentBuilder();
    }

    /**
     * The anonymous factories are raw types assigned to parameterised Provider fields, which is an
     * unchecked conversion. This one suppression covers all of them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ServicesComponentBuilder builder) {
        // Each factory copies builder.appComponent into its own final field when it is created. A
        // later initialize call on the same builder therefore never reaches this component. get()
        // is untyped and forwards to provide(), which calls the AppComponent getter again on every
        // call. Nothing here caches the result, so whether callers share an instance is up to
        // AppComponent.
        this.apiClient = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public EvernetApi provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getHttpApiClient(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.dataStore = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public UserStore provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getUserStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.syncManager = new dagger.internal.Factory() {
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

        // Order matters because create() receives the fields' current values. apiClient,
        // dataStore, syncManager and everStore must all be assigned above this line, or the
        // injector is handed null providers.
        this.allAlbumsInjector = AllAlbumsMembersInjector.create(this.apiClient,
                this.dataStore, this.syncManager, this.everStore);

        this.eventTracker = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public Dispatcher provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDispatcher(), "Cannot return null from a non-@Nullable component method");
            }
        };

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

        this.analyticsReporter = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public CrashReporter provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getErrorReporter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // eventTracker, preferences and analyticsReporter are all assigned just above. Moving any
        // of them below this call would pass null.
        this.gcmRegistrationInjector = GcmRegistrationIntentServiceMembersInjector
                .create(this.eventTracker, this.preferences, this.analyticsReporter);

        // Reuses the apiClient, syncManager and everStore providers first built for
        // allAlbumsInjector. Several injectors hold the same provider objects.
        this.getAllMemorablesInjector = GetAllMemorablesMembersInjector.create(this.apiClient,
                this.syncManager, this.everStore);

        this.importSourcesInjector = ImportSourcesMembersInjector.create(this.apiClient,
                this.syncManager);

        this.permissionsManager = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public PermissionHelper provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getPermissionManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // permissionsManager is assigned immediately before this call and syncManager earlier.
        // Both must stay above it.
        this.localSyncInjector = LocalSyncMembersInjector.create(this.syncManager, this.permissionsManager);

        this.uploadManager = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public UploadAssetStore provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getUploadAssetStore(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.appContext = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public DisplayHelper provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDisplayHelper(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Depends on six providers. uploadManager and appContext are the last two assigned before
        // it.
        this.uploadMemorablesInjector = UploadMemorablesMembersInjector.create(this.syncManager,
                this.everStore, this.dataStore, this.uploadManager, this.apiClient,
                this.appContext);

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

        // socialManager is assigned just above. It is the only provider that no other injector
        // takes.
        this.updateUserInjector = UpdateUserMembersInjector.create(this.apiClient, this.dataStore,
                this.syncManager, this.socialManager);

        this.userSession = new dagger.internal.Factory() {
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

        // The only injector that takes userSession, which must stay assigned above it.
        this.uploadAssetsNotificationInjector = UploadAssetsNotificationServiceMembersInjector.
                create(this.userSession);

        // Last step. It reuses eventTracker and uploadManager, both already assigned earlier.
        this.mediaObserverInjector = MediaObserverServiceMembersInjector.create(this.eventTracker,
                this.uploadManager);
    }

    /**
     * Each inject method forwards to the injector built in initialize(). The overload is chosen by
     * the argument's static type.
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

    @Override
    public void inject(MediaObserverService target) {
        this.mediaObserverInjector.injectMembers(target);
    }

    public static final class ServicesComponentBuilder {
        private AppComponent appComponent;

        private ServicesComponentBuilder() {
        }

        /**
         * Keeps the component that every factory reads from, after passing it through
         * checkNotNull. Setting it again affects only components built afterwards.
         */
        public ServicesComponentBuilder initialize(AppComponent appComponent) {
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

            return new ServicesComponent(this);
        }
    }
}
