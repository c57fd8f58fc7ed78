/*
 * Builds member injectors for custom views, view holders, elevation listeners and one adapter, and
 * applies the matching one when an inject overload is called. Each provider calls an AppComponent
 * getter on demand. The builder supplies the AppComponent and build() checks that it is present.
 * The private constructor keeps a direct reference to it, then initialize creates each provider
 * ahead of the injectors that take it. Most overloads reuse an injector built once in initialize.
 * The two drawer holders and two import-source holders instead assemble a fresh injector on every
 * call, partly from objects created or fetched at that moment.
 */
package com.dorvevo.everalbumapp.di;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everalbumapp.AppBarElevationListener;
import com.dorvevo.everalbumapp.AppBarElevationListener_MembersInjector;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.ScrollElevationListener;
import com.dorvevo.everalbumapp.ScrollElevationListener_MembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumContributorsView;
import com.dorvevo.everalbumapp.albums.AlbumContributorsViewMembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumCreateNueView;
import com.dorvevo.everalbumapp.albums.AlbumCreateNueViewMembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumNueView;
import com.dorvevo.everalbumapp.albums.AlbumNueViewMembersInjector;
import com.dorvevo.everalbumapp.albums.AlbumShareNueView;
import com.dorvevo.everalbumapp.albums.AlbumShareNueViewMembersInjector;
import com.dorvevo.everalbumapp.albums.adapters.ChangeAlbumCoverPhotoAdapter;
import com.dorvevo.everalbumapp.albums.adapters.ChangeAlbumCoverPhotoAdapter_MembersInjector;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumHeaderViewHolder;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumHeaderViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumsItemViewHolder;
import com.dorvevo.everalbumapp.albums.viewholders.AlbumsItemViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.explore.ExploreCategoryFeaturedItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreCategoryItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreCategoryItemViewHolderMembersInjector;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedItemViewHolder;
import com.dorvevo.everalbumapp.explore.ExploreFeaturedItemViewHolderMembersInjector;
import com.dorvevo.everalbumapp.home.PulsatingFabView;
import com.dorvevo.everalbumapp.home.PulsatingFabView_MembersInjector;
import com.dorvevo.everalbumapp.lightbox.PhotoLightboxViewHolder;
import com.dorvevo.everalbumapp.lightbox.PhotoLightboxViewHolderInjector;
import com.dorvevo.everalbumapp.lightbox.VideoLightboxViewHolder;
import com.dorvevo.everalbumapp.lightbox.VideoLightboxViewHolderInjector;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderItemViewHolder;
import com.dorvevo.everalbumapp.settings.device_folders.DeviceFolderItemViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.share.ViewSharedMemorablesActivity;
import com.dorvevo.everalbumapp.share.MemorableVHMembersInjector;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.drawer.DrawerHeaderViewHolder;
import com.dorvevo.everalbumapp.drawer.DrawerHeaderViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.drawer.DrawerMenuViewHolder;
import com.dorvevo.everalbumapp.drawer.DrawerMenuViewHolder_MembersInjector;
import com.dorvevo.everalbumapp.drawer.DrawerViewHolder;
import com.dorvevo.everalbumapp.drawer.importsources.FacebookImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.FacebookImportSourceVH_MembersInjector;
import com.dorvevo.everalbumapp.drawer.importsources.GoogleImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.GoogleImportSourceVH_MembersInjector;
import com.dorvevo.everalbumapp.drawer.importsources.ImportSourceViewHolder;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everalbumapp.views.AddPhotosToAlbumCoachmark;
import com.dorvevo.everalbumapp.views.AddPhotosToAlbumCoachmarkMembersInjector;
import com.dorvevo.everalbumapp.views.FastScroller;
import com.dorvevo.everalbumapp.views.FastScrollerMembersInjector;
import com.dorvevo.everalbumapp.views.KenBurnsViewSwitcher;
import com.dorvevo.everalbumapp.views.KenBurnsViewSwitcherMembersInjector;
import com.dorvevo.everalbumapp.views.ProfileImageView;
import com.dorvevo.everalbumapp.views.ProfileImageViewMembersInjector;
import com.dorvevo.everalbumapp.views.TapToEditAwareEditText;
import com.dorvevo.everalbumapp.views.TapToEditAwareEditTextMembersInjector;
import com.dorvevo.everalbumapp.views.passcode.PasscodePatternView;
import com.dorvevo.everalbumapp.views.passcode.PasscodePatternViewMembersInjector;

/**
 * Injects the app's views, view holders and adapters with providers taken from the
 * {@link AppComponent}.
 */
public final class ViewsComponent implements ViewInjector {
    /**
     * As in ServicesComponent, each provider is named after the type it yields from the getter
     * used in initialize(). eventBus yields the EventBus from
     * getEventBus(). mediaUrlBuilder yields the MediaUrlBuilder from getMediaUrlBuilder(), and
     * countFormatter yields the CountFormatter from getCountFormatter().
     */
    private javax.inject.Provider<AppPreferences> preferences;
    /**
     * Yields StoreQueries from getStoreQueries() and feeds changeCoverAdapterInjector and
     * deviceFolderInjector.
     */
    private javax.inject.Provider<StoreQueries> everStore;
    /** Read directly by the older drawer rows. */
    private AppComponent app;

    /**
     * passcodePatternInjector takes only displayHelper. tapToEditInjector takes eventBus and
     * analyticsManager.
     */
    private dagger.MembersInjector<PasscodePatternView> passcodePatternInjector;
    private dagger.MembersInjector<TapToEditAwareEditText> tapToEditInjector;

    /**
     * settingsStoreInjector fills AppBarElevationListener and routerInjector fills
     * ScrollElevationListener. Both take only displayHelper.
     */
    private dagger.MembersInjector<AppBarElevationListener> settingsStoreInjector;

    /**
     * Feeds four stored injectors: albumContributors, pulsatingFab, albumHeader and tapToEdit. It
     * is also passed directly to the two import-source injectors built inside their inject calls.
     */
    private javax.inject.Provider<EventBus> eventBus;

    /**
     * Read by changeCoverAdapterInjector, profileImageInjector and videoLightboxInjector.
     */
    private javax.inject.Provider<MediaUrlBuilder> mediaUrlBuilder;

    /**
     * Passed to ten stored injectors, second only to displayHelper.
     */
    private javax.inject.Provider<ImageLoaderProvider> imageLoaderProvider;

    /**
     * Used by the three album injectors albumCreateNue, albumNue and albumShareNue.
     */
    private javax.inject.Provider<CountFormatter> countFormatter;

    /**
     * Used by the pulsatingFab, addPhotosCoachmark, tapToEdit and deviceFolder injectors.
     * inject(DrawerMenuViewHolder) also passes it directly.
     */
    private javax.inject.Provider<AnalyticsManager> analyticsManager;

    /**
     * Passed to eleven stored injectors, more than any other provider here.
     */
    private javax.inject.Provider<DisplayHelper> displayHelper;
    /**
     * Feeds the albumsItem, albumContributors, profileImage and videoLightbox injectors. Both
     * drawer holder overloads also pass it directly.
     */
    private javax.inject.Provider<UserStore> userStore;

    private javax.inject.Provider<LocalFolderPreferenceManager> localFolderPreferenceManager;

    /**
     * Holds the value returned by getMainScheduler(). Only deviceFolderInjector takes it.
     */
    private javax.inject.Provider<rx.Scheduler> scheduler;

    // SECTION: AdapterView Holders
    private dagger.MembersInjector<AlbumHeaderViewHolder> albumHeaderInjector;
    /**
     * Each injector field below is assigned once in initialize and reused by its inject overload
     * for every instance of that type.
     */
    private dagger.MembersInjector<AlbumsItemViewHolder> albumsItemInjector;
    private dagger.MembersInjector<DeviceFolderItemViewHolder> deviceFolderInjector;
    private dagger.MembersInjector<AlbumCreateNueView> albumCreateNueInjector;
    private dagger.MembersInjector<AlbumNueView> albumNueInjector;
    private dagger.MembersInjector<AlbumContributorsView> albumContributorsInjector;
    private dagger.MembersInjector<AlbumShareNueView> albumShareNueInjector;
    // AlbumAdapters injectors
    private dagger.MembersInjector<ChangeAlbumCoverPhotoAdapter> changeCoverAdapterInjector;
    private dagger.MembersInjector<ProfileImageView> profileImageInjector;
    private dagger.MembersInjector<PulsatingFabView> pulsatingFabInjector;
    private dagger.MembersInjector<ExploreFeaturedItemViewHolder> exploreFeaturedInjector;
    private dagger.MembersInjector<ScrollElevationListener> routerInjector;

    private dagger.MembersInjector<ExploreCategoryItemViewHolder> exploreCategoryInjector;

    private dagger.MembersInjector<PhotoLightboxViewHolder> photoLightboxInjector;
    private dagger.MembersInjector<KenBurnsViewSwitcher> kenBurnsInjector;
    private dagger.MembersInjector<FastScroller> fastScrollerInjector;
    private dagger.MembersInjector<AddPhotosToAlbumCoachmark> addPhotosCoachmarkInjector;
    /**
     * MemorableVH is a nested type of ViewSharedMemorablesActivity. Its injector takes
     * imageLoaderProvider and displayHelper.
     */
    private dagger.MembersInjector<ViewSharedMemorablesActivity.MemorableVH> memorableVhInjector;

    /**
     * Typed for VideoPlayerViewHolder<Object>, so the matching overload accepts only holders
     * declared with that exact type argument.
     */
    private dagger.MembersInjector<VideoPlayerViewHolder<Object>> videoPlayerInjector;
    private dagger.MembersInjector<VideoLightboxViewHolder> videoLightboxInjector;

    /**
     * Private, so only ViewsComponentBuilder.build() creates instances, after it has rejected a
     * missing AppComponent. The assert is checked only when assertions are enabled.
     */
    private ViewsComponent(ViewsComponentBuilder builder) {
        assert builder != null;
        // app comes from the same builder value that the factories capture, so both paths reach
        // one AppComponent. The drawer menu overload calls getters on it directly.
        app = builder.appComponent;
        initialize(builder);
    }

    /**
     * Returns a new, empty builder on each call.
     */
    public static ViewsComponentBuilder builder() {
        return new ViewsComponentBuilder();
    }

    /**
     * Uses the same unchecked raw Factory to Provider assignment as ServicesComponent. The
     * annotation covers the whole method.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ViewsComponentBuilder builder) {
        // Each factory captures builder.appComponent once, at creation, and calls the getter again
        // on every get(). These factories are separate objects from ServicesComponent's, even
        // where both wrap the same getter, such as getUserStore() or getStoreQueries().
        this.countFormatter = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public CountFormatter provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getCountFormatter(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // displayHelper is created early, but no injector takes it until albumShareNueInjector
        // further down.
        this.displayHelper = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public DisplayHelper provide() {
                // A null from getDisplayHelper() becomes a NullPointerException with this message
                // when get() runs. The same holds for every factory in this method.
                return dagger.internal.Preconditions.checkNotNull(appComponent.getDisplayHelper(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // countFormatter must already be assigned here. An injector created before its providers
        // would receive null.
        this.albumCreateNueInjector = AlbumCreateNueViewMembersInjector.create(
                this.countFormatter);

        this.imageLoaderProvider = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public ImageLoaderProvider provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getImageLoaderProvider(), "Cannot return null from a non-@Nullable component method");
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

        // Both imageLoaderProvider and userStore are assigned above. userStore is the one just before this
        // call.
        this.albumsItemInjector = AlbumsItemViewHolder_MembersInjector.create(this.imageLoaderProvider,
                this.userStore);

        // Reuses countFormatter from the top of the method. It is the second of the three
        // injectors that take it.
        this.albumNueInjector = AlbumNueViewMembersInjector.create(this.countFormatter);

        this.eventBus = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public EventBus provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // userStore is assigned earlier and eventBus just above. Both must stay before this
        // call.
        this.albumContributorsInjector = AlbumContributorsViewMembersInjector
                .create(this.userStore, this.eventBus);

        // preferences is also read by inject(GoogleImportSourceVH), which calls get() directly
        // instead of handing the provider to an injector.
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

        // Takes displayHelper, countFormatter and preferences, and preferences is the last of the three
        // assigned. Moving its factory below this call passes null.
        this.albumShareNueInjector = AlbumShareNueViewMembersInjector
                .create(this.displayHelper, this.countFormatter,this.preferences);

        this.mediaUrlBuilder = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public MediaUrlBuilder provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getMediaUrlBuilder(), "Cannot return null from a non-@Nullable component method");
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

        // mediaUrlBuilder and everStore are assigned just above, and imageLoaderProvider earlier.
        this.changeCoverAdapterInjector = ChangeAlbumCoverPhotoAdapter_MembersInjector
                .create(this.mediaUrlBuilder, this.everStore, this.imageLoaderProvider);

        // Reuses userStore, displayHelper and mediaUrlBuilder, so it must follow all three
        // assignments.
        this.profileImageInjector = ProfileImageViewMembersInjector.create(this.userStore,
                this.displayHelper, this.mediaUrlBuilder);

        // Filled from getAnalyticsTracker(), a getter not named after AnalyticsManager.
        this.analyticsManager = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public AnalyticsManager provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // analyticsManager is assigned just above. eventBus and preferences were assigned
        // earlier.
        this.pulsatingFabInjector = PulsatingFabView_MembersInjector
                .create(this.analyticsManager, this.eventBus, this.preferences);

        // From here through passcodePatternInjector no new provider is created. Each of these
        // injectors takes only providers assigned above, so these calls can move among themselves
        // but not above those providers.
        this.exploreFeaturedInjector = ExploreFeaturedItemViewHolderMembersInjector
                .create(this.imageLoaderProvider);

        this.routerInjector = ScrollElevationListener_MembersInjector
                .create(this.displayHelper);

        this.albumHeaderInjector = AlbumHeaderViewHolder_MembersInjector
                .create(this.eventBus);

        this.exploreCategoryInjector = ExploreCategoryItemViewHolderMembersInjector
                .create(this.imageLoaderProvider);

        this.photoLightboxInjector = PhotoLightboxViewHolderInjector
                .create(this.imageLoaderProvider, this.displayHelper);

        this.kenBurnsInjector = KenBurnsViewSwitcherMembersInjector
                .create(this.imageLoaderProvider, this.displayHelper);

        this.fastScrollerInjector = FastScrollerMembersInjector
                .create(this.displayHelper);

        this.addPhotosCoachmarkInjector = AddPhotosToAlbumCoachmarkMembersInjector
                .create(this.analyticsManager);

        this.tapToEditInjector = TapToEditAwareEditTextMembersInjector
                .create(this.eventBus, this.analyticsManager);

        this.memorableVhInjector = MemorableVHMembersInjector
                .create(this.imageLoaderProvider, this.displayHelper);

        this.videoPlayerInjector = VideoPlayerViewHolder_MembersInjector.create(this.imageLoaderProvider,
                this.displayHelper);

        // Takes four providers: imageLoaderProvider, displayHelper, mediaUrlBuilder and userStore.
        // The photo lightbox and video player injectors take only the first two.
        this.videoLightboxInjector = VideoLightboxViewHolderInjector
                .create(this.imageLoaderProvider, this.displayHelper, this.mediaUrlBuilder, this.userStore);

        this.settingsStoreInjector = AppBarElevationListener_MembersInjector
                .create(this.displayHelper);

        this.passcodePatternInjector = PasscodePatternViewMembersInjector
                .create(this.displayHelper);

        // localFolderPreferenceManager and scheduler feed only deviceFolderInjector, so they must stay above it.
        this.localFolderPreferenceManager = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public LocalFolderPreferenceManager provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getLocalFolderPreferenceManager(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.scheduler = new dagger.internal.Factory() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public Object get() {
                return provide();
            }

            public rx.Scheduler provide() {
                return dagger.internal.Preconditions.checkNotNull(appComponent.getMainScheduler(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Takes five providers: the two just above, plus imageLoaderProvider, everStore and
        // analyticsManager assigned earlier.
        this.deviceFolderInjector = DeviceFolderItemViewHolder_MembersInjector
                .create(this.imageLoaderProvider, this.everStore, this.localFolderPreferenceManager, this.analyticsManager,
                        this.scheduler);

    }

    /**
     * Stored-injector overloads like this one only forward the call. Their fields are never null
     * here, because the private constructor always completes initialize, which assigns every one
     * of them.
     */
    @Override
    public void inject(AlbumCreateNueView target) {
        this.albumCreateNueInjector.injectMembers(target);
    }

    @Override
    public void inject(AlbumsItemViewHolder target) {
        this.albumsItemInjector.injectMembers(target);
    }

    @Override
    public void inject(AlbumNueView target) {
        this.albumNueInjector.injectMembers(target);
    }

    @Override
    public void inject(AlbumContributorsView target) {
        this.albumContributorsInjector.injectMembers(target);
    }

    @Override
    public void inject(AlbumShareNueView target) {
        this.albumShareNueInjector.injectMembers(target);
    }

    @Override
    public void inject(ChangeAlbumCoverPhotoAdapter target) {
        this.changeCoverAdapterInjector.injectMembers(target);
    }

    @Override
    public void inject(ProfileImageView target) {
        this.profileImageInjector.injectMembers(target);
    }

    @Override
    public void inject(PulsatingFabView target) {
        this.pulsatingFabInjector.injectMembers(target);
    }

    @Override
    public void inject(ExploreFeaturedItemViewHolder target) {
        this.exploreFeaturedInjector.injectMembers(target);
    }

    @Override
    public void inject(ScrollElevationListener target) {
        this.routerInjector.injectMembers(target);
    }

    @Override
    public void inject(AlbumHeaderViewHolder target) {
        this.albumHeaderInjector.injectMembers(target);
    }

    /**
     * Keeps no field for this type and fetches a no-op injector on each call, so no provider is
     * involved.
     */
    @Override
    public void inject(ExploreCategoryFeaturedItemViewHolder target) {
        // This type has no members to inject.
        dagger.internal.MembersInjectors.noOp().injectMembers(target);
    }

    @Override
    public void inject(ExploreCategoryItemViewHolder target) {
        this.exploreCategoryInjector.injectMembers(target);
    }

    @Override
    public void inject(PhotoLightboxViewHolder target) {
        this.photoLightboxInjector.injectMembers(target);
    }

    @Override
    public void inject(KenBurnsViewSwitcher target) {
        this.kenBurnsInjector.injectMembers(target);
    }

    @Override
    public void inject(FastScroller target) {
        this.fastScrollerInjector.injectMembers(target);
    }

    @Override
    public void inject(AddPhotosToAlbumCoachmark target) {
        this.addPhotosCoachmarkInjector.injectMembers(target);
    }

    @Override
    public void inject(TapToEditAwareEditText target) {
        this.tapToEditInjector.injectMembers(target);
    }

    @Override
    public void inject(ViewSharedMemorablesActivity.MemorableVH target) {
        this.memorableVhInjector.injectMembers(target);
    }

    @Override
    public void inject(VideoPlayerViewHolder<Object> target) {
        this.videoPlayerInjector.injectMembers(target);
    }

    @Override
    public void inject(VideoLightboxViewHolder target) {
        this.videoLightboxInjector.injectMembers(target);
    }

    @Override
    public void inject(AppBarElevationListener target) {
        this.settingsStoreInjector.injectMembers(target);
    }

    @Override
    public void inject(PasscodePatternView target) {
        this.passcodePatternInjector.injectMembers(target);
    }

    @Override
    public void inject(DeviceFolderItemViewHolder target) {
        this.deviceFolderInjector.injectMembers(target);
    }

    @Override
    public void inject(DrawerHeaderViewHolder target) {
        // Builds a new injector and a new Utils from DorvevoApp.getInstance() on every call. The
        // no-op first argument is typed for DrawerViewHolder, so nothing is injected through it.
        // userStore is the stored provider.
        DrawerHeaderViewHolder_MembersInjector.create(MembersInjectors.<DrawerViewHolder>noOp(), userStore,
                InstanceFactory.create(new Utils(DorvevoApp.getInstance()))).injectMembers(target);
    }

    @Override
    public void inject(DrawerMenuViewHolder target) {
        // getPaymentManager(), dispatcher() and networkActionStore() are read from app during this
        // call and wrapped by InstanceFactory as fixed values. analyticsManager and userStore are
        // stored providers that call their getters again whenever they are asked.
        DrawerMenuViewHolder_MembersInjector.create(MembersInjectors.<DrawerViewHolder>noOp(),
                InstanceFactory.create(app.getPaymentManager()), InstanceFactory.create(app.dispatcher()),
                analyticsManager, InstanceFactory.create(app.networkActionStore()), userStore).injectMembers(target);
    }

    @Override
    public void inject(FacebookImportSourceVH target) {
        // A new injector is built per call from a no-op typed for ImportSourceViewHolder plus
        // eventBus.
        FacebookImportSourceVH_MembersInjector.create(MembersInjectors.<ImportSourceViewHolder>noOp(), eventBus)
                .injectMembers(target);
    }

    @Override
    public void inject(GoogleImportSourceVH target) {
        // preferences.get() runs during this call, so each call creates a new PermissionsManager
        // from the app instance and the current AppPreferences, then hands it over as a fixed
        // value.
        GoogleImportSourceVH_MembersInjector.create(MembersInjectors.<ImportSourceViewHolder>noOp(), eventBus,
                InstanceFactory.create(new PermissionsManager(DorvevoApp.getInstance(), preferences.get())))
                .injectMembers(target);
    }

    /**
     * Works like ServicesComponentBuilder, except that here appComponent is the real setter and
     * initialize forwards to it. Either way a null argument throws a NullPointerException and a
     * later call replaces the stored value.
     */
    public static final class ViewsComponentBuilder {
        private AppComponent appComponent;

        private ViewsComponentBuilder() {
        }

        public ViewsComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ViewsComponentBuilder initialize(AppComponent appComponent) {
            return appComponent(appComponent);
        }

        /**
         * Throws IllegalStateException naming AppComponent's canonical name if appComponent never
         * stored a value. Every call builds a new component.
         */
        public ViewsComponent build() {
            if (appComponent == null) {
                String name = AppComponent.class.getCanonicalName();
                throw new IllegalStateException(name + " must be set");
            }
            // Unlike ServicesComponentBuilder.build(), this returns the concrete ViewsComponent
            // type rather than only its injector interface.
            return new ViewsComponent(this);
        }
    }

}
