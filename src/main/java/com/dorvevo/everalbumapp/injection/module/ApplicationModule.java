/*
 * Builds the app-wide object graph by hand in the constructor and hands it to Dagger through
 * @Provides methods. One Dispatcher, ActionCreator, event bus, StoreBus, Client and NetworkState
 * are created and passed into the stores, so every store shares one dispatch path and one network
 * client. Most providers return these instances that are built up front. The subscription helper,
 * content resolver, image loader, URL formatter, share manager and free space manager are built
 * only when first requested. Named Scheduler bindings supply the main-thread, computation, io and
 * single-thread schedulers.
 */
package com.dorvevo.everalbumapp.injection.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.docbrown.store.StoreBus;
import com.dorvevo.docbrown.store.StoreBusImpl;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.AssetUploadFinishQueue;
import com.dorvevo.everalbumapp.DeleteMemorableStringHelper;
import com.dorvevo.everalbumapp.EverContentResolver;
import com.dorvevo.everalbumapp.MemorableCreatedAtSerializer;
import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.ModelUploadExclusionStrategy;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StoryDeserializer;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.adapters.AlbumCreateDeserializer;
import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.networking.GsonConverter;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.social.facebook.FacebookManager;
import com.dorvevo.everalbumapp.stores.AppStateStore;
import com.dorvevo.everalbumapp.stores.MemorableStore;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncStateStore;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;
import com.dorvevo.everalbumapp.tasks.AssetUploadTask;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evernet.Client;
import com.dorvevo.evernet.NetworkState;
import com.dorvevo.evernet.UtcDateTypeAdapter;
import com.dorvevo.everstore.EverStoreManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.tape.FileObjectQueue;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@dagger.Module
public class ApplicationModule {
    public static final String MAIN_THREAD = "scheduler_main_thread";
    public static final String COMPUTATION = "scheduler_computation";
    public static final String IO = "scheduler_io";
    public static final String SINGLE_THREAD = "scheduler_single_thread";

    private final Application application;
    private final SharedPreferencesManager sharedPreferencesManager;
    private final Gson gson;
    private final GooglePlayServicesManager playServicesManager;
    private final EverStoreManager everStoreManager;
    private final ActivityLifecycleTracker activityLifecycleTracker;
    private final FacebookManager facebookManager;
    private final Dispatcher dispatcher;
    private final ActionCreator actionCreator;
    private final EverEventBus eventBus;
    private final UserStore userStore;
    private final NetworkStore networkStore;
    private final MemorableStore memorableStore;
    private final AppStateStore appStateStore;
    private final UploadAssetStore uploadAssetStore;
    private final AnalyticsManager analyticsManager;
    private final AssetUploadFinishQueue assetUploadFinishQueue;
    private final PermissionsManager permissionsManager;
    private final SyncStateStore syncStateStore;
    /**
     * Set once in the constructor, like the final fields, and handed both to UploadAssetStore and
     * to the Utils provider.
     */
    private Utils utils;
    /**
     * Passed as the capacity argument of AssetUploadFinishQueue in createAssetUploadQueue.
     */
    private static final int TAPE_QUEUE_CAPACITY = 40;
    private DeleteMemorableStringHelper deleteMemorableStringHelper;

    /**
     * Order of construction matters here: each store takes objects built on earlier lines. An
     * IOException opening the upload task queue becomes a RuntimeException, so the module cannot
     * be built with a broken queue file.
     */
    public ApplicationModule(Application application) {
        this.application = application;
        // Default Gson, given to UserStore and provided app-wide; it has none of the API adapters
        // that getClient sets up.
        gson = new GsonBuilder().create();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        sharedPreferencesManager = new SharedPreferencesManager(sharedPreferences);
        everStoreManager = new EverStoreManager(application);
        playServicesManager = new GooglePlayServicesManager();
        facebookManager = new FacebookManager();
        permissionsManager = new PermissionsManager(application, sharedPreferencesManager);
        dispatcher = new Dispatcher();
        actionCreator = new ActionCreator(dispatcher);
        // Obtained from EverEventBus.get() rather than constructed, so the module shares that
        // instance.
        eventBus = EverEventBus.get();
        activityLifecycleTracker = new ActivityLifecycleTracker(actionCreator);
        // From here on the tracker receives activity lifecycle callbacks, but its AnalyticsManager
        // is attached only further down, once the stores that AnalyticsManager needs exist.
        application.registerActivityLifecycleCallbacks(activityLifecycleTracker);
        // One StoreBus shared by every store built here; no provider exposes it.
        final StoreBus storeBus = new StoreBusImpl();
        // The same NetworkState goes to the Client and to NetworkStore.
        NetworkState networkState = new NetworkState();
        Client client = getClient(networkState);
        userStore = new UserStore(dispatcher, eventBus, storeBus, gson, sharedPreferencesManager, everStoreManager, facebookManager, playServicesManager, client);
        // UserStore must already exist, because NetworkStore is given the current user from
        // userStore.getUser() at construction.
        networkStore = new NetworkStore(application, dispatcher, eventBus, storeBus, everStoreManager, userStore.getUser(), sharedPreferencesManager, networkState, client);
        memorableStore = new MemorableStore(dispatcher, eventBus, storeBus);
        appStateStore = new AppStateStore(dispatcher, eventBus, storeBus, sharedPreferencesManager, application);
        // Upload tasks are stored as JSON, through a default Gson, in a file named
        // image_upload_task_queue under the app's files directory.
        FileObjectQueue.Converter<AssetUploadTask> converter = new GsonConverter<>(new GsonBuilder().create(), AssetUploadTask.class);
        File queueFile = new File(application.getFilesDir(), "image_upload_task_queue");
        analyticsManager = new AnalyticsManager(application, appStateStore, sharedPreferencesManager, userStore, activityLifecycleTracker);
        // Closes the loop between the tracker and AnalyticsManager: the tracker was needed to
        // build AnalyticsManager, so the link back can only be set afterward.
        activityLifecycleTracker.setAnalyticsManager(analyticsManager);
        // Built before UploadAssetStore, which takes it as an argument.
        assetUploadFinishQueue = createAssetUploadQueue(application, everStoreManager);
        utils = new Utils(application);
        deleteMemorableStringHelper = new DeleteMemorableStringHelper(application);
        try {
            // Unlike createAssetUploadQueue, there is no delete-and-retry here: an IOException
            // opening this file goes straight to the RuntimeException below.
            com.dorvevo.everalbumapp.tapefix.FileObjectQueue<AssetUploadTask> assetUploadObjectQueue = new com.dorvevo.everalbumapp.tapefix.FileObjectQueue<>(queueFile, converter);
            uploadAssetStore = new UploadAssetStore(application, dispatcher, eventBus, storeBus, everStoreManager, userStore, actionCreator, sharedPreferencesManager, analyticsManager, assetUploadObjectQueue, assetUploadFinishQueue, client, utils);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create file queue.", e);
        }
        // Built after UploadAssetStore because it takes that store as an argument;
        // setSyncStateStore then links UploadAssetStore back to it.
        syncStateStore = new SyncStateStore(application, dispatcher, eventBus, storeBus, client, userStore, uploadAssetStore, permissionsManager, everStoreManager);
        uploadAssetStore.setSyncStateStore(syncStateStore);
    }

    /**
     * Opens the persisted queue of MemorableTask entries in memorable_db_persist_queue and wraps
     * it in an AssetUploadFinishQueue with TAPE_QUEUE_CAPACITY. If opening throws IOException, the
     * file is deleted and opened once more as a new empty file, so entries already queued are
     * dropped but startup goes on. A second failure becomes a RuntimeException.
     */
    private AssetUploadFinishQueue createAssetUploadQueue(Application application, EverStoreManager everStoreManager) {
        FileObjectQueue.Converter<AssetUploadFinishQueue.MemorableTask> converter = new GsonConverter<>(new GsonBuilder().create(), AssetUploadFinishQueue.MemorableTask.class);
        File queueFile = new File(application.getFilesDir(), "memorable_db_persist_queue");
        com.dorvevo.everalbumapp.tapefix.FileObjectQueue<AssetUploadFinishQueue.MemorableTask> assetUploadObjectQueue;
        try {
            assetUploadObjectQueue = new com.dorvevo.everalbumapp.tapefix.FileObjectQueue<>(queueFile, converter);
        } catch (IOException e) {
            // The result of delete() is not checked; only the retry below decides whether the
            // method succeeds.
            queueFile.delete();

            // create a blank file and try again
            queueFile = new File(application.getFilesDir(), "memorable_db_persist_queue");
            try {
                assetUploadObjectQueue = new com.dorvevo.everalbumapp.tapefix.FileObjectQueue<>(queueFile, converter);
            } catch (IOException ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
        return new AssetUploadFinishQueue(assetUploadObjectQueue, TAPE_QUEUE_CAPACITY, everStoreManager);
    }

    /**
     * Builds the single Client that UserStore, NetworkStore, UploadAssetStore and SyncStateStore
     * share. It combines a retrofit Gson converter set up for the API models, the given
     * NetworkState, two base URLs and a client identifier string, all fixed here.
     */
    @NonNull
    private Client getClient(NetworkState networkState) {
        // Gson for API traffic: no HTML escaping, custom adapters for Memorable, Album and Story,
        // and the upload exclusion strategy. The Z in the date pattern is a quoted literal, so the
        // dates are read and written in UTC.
        return new Client(new retrofit.converter.GsonConverter(new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapter(Memorable.class, new MemorableCreatedAtSerializer())
                .registerTypeAdapter(Album.class, new AlbumCreateDeserializer())
                .registerTypeAdapter(Story.class, new StoryDeserializer())
                .setExclusionStrategies(new ModelUploadExclusionStrategy())
                .registerTypeAdapter(Date.class, new UtcDateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss'Z'")).create()), networkState, "https://api.photoapp.example/", "https://detour.photoapp.example/", "android-production-3.0.7-30034");
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferencesManager provideSharedPreferencesManager() {
        return sharedPreferencesManager;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return gson;
    }

    /**
     * Built on request, not in the constructor, from a string resource and the
     * GooglePlayServicesManager in the graph, which is the same instance
     * provideGooglePlayServicesManager returns.
     */
    @Provides
    @Singleton
    SubscriptionHelper provideSubscriptionHelper(GooglePlayServicesManager googlePlayServicesManager) {
        return new SubscriptionHelper(application,
                application.getString(R.string.billing_license_key), googlePlayServicesManager);
    }

    @Provides
    @Singleton
    GooglePlayServicesManager provideGooglePlayServicesManager() {
        return playServicesManager;
    }

    @Provides
    @Singleton
    ActivityLifecycleTracker provideActivityLifecycleTracker() {
        return activityLifecycleTracker;
    }

    @Provides
    @Singleton
    FacebookManager provideFacebookManager() {
        return facebookManager;
    }

    @Provides
    @Singleton
    EverContentResolver everContentResolver() {
        return new EverContentResolver(application);
    }

    @Provides
    @Singleton
    EverStoreManager provideEverStoreManager() {
        return everStoreManager;
    }

    @Provides
    @Singleton
    PermissionsManager providePermissionsManager(SharedPreferencesManager sharedPreferencesManager) {
        return permissionsManager;
    }

    @Provides
    @Singleton
    Utils provideUtils() {
        return utils;
    }

    /**
     * Both arguments come from this module's own bindings: the UserStore built in the constructor
     * and the scoped UrlFormatter.
     */
    @Provides
    @Singleton
    MemorableImageLoader provideMemorableImageLoader(UserStore userStore, UrlFormatter urlFormatter) {
        return new MemorableImageLoader(userStore, urlFormatter);
    }

    @Provides
    @Singleton
    DeleteMemorableStringHelper provideDeleteMemorableStringHelper() {
        return deleteMemorableStringHelper;
    }

    @Provides
    @Singleton
    Dispatcher provideDispatcher() {
        return dispatcher;
    }

    @Provides
    @Singleton
    ActionCreator provideActionCreator() {
        return actionCreator;
    }

    @Provides
    @Singleton
    EverEventBus provideEverEventBus() {
        return eventBus;
    }

    @Provides
    @Singleton
    UserStore provideUserStore() {
        return userStore;
    }

    @Provides
    @Singleton
    NetworkStore provideNetworkStore() {
        return networkStore;
    }

    @Provides
    @Singleton
    SyncStateStore provideSyncStateStore() {
        return syncStateStore;
    }

    @Provides
    @Singleton
    MemorableStore provideMemorableStore() {
        return memorableStore;
    }

    @Provides
    @Singleton
    AppStateStore provideAppStateStore() {
        return appStateStore;
    }

    /**
     * Returns the store built in the constructor, which already has its SyncStateStore set by the
     * time any injection runs.
     */
    @Provides
    @Singleton
    UploadAssetStore provideUploadAssetSrore() {
        return uploadAssetStore;
    }

    /**
     * Plain accessor, not a Dagger binding, so code holding the module can reach the Dispatcher
     * that every store here was given.
     */
    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Built on request from the injected Application and EverStoreManager, which resolve to this
     * module's own instances.
     */
    @Provides
    @Singleton
    FreeSpaceManager provideFreeSpaceCalculator(Application application, EverStoreManager everStoreManager) {
        return new FreeSpaceManager(application, everStoreManager);
    }

    @Provides
    @Singleton
    AnalyticsManager provideAnalyticsManager() {
        return analyticsManager;
    }

    @Provides
    @Singleton
    AssetUploadFinishQueue provideAssetUploadFinishQueue() {
        return assetUploadFinishQueue;
    }

    @Provides
    @Singleton
    UrlFormatter provideUrlFormatter() {
        return new UrlFormatter();
    }

    @Provides
    @Singleton
    ShareManager provideShareManager(AnalyticsManager analyticsManager, SharedPreferencesManager sharedPreferencesManager, UserStore userStore, UrlFormatter urlFormatter) {
        return new ShareManager(analyticsManager, sharedPreferencesManager, userStore, urlFormatter);
    }

    @Provides
    @Named(COMPUTATION)
    Scheduler provideMainThread() {
        return Schedulers.computation();
    }

    @Provides
    @Named(MAIN_THREAD)
    Scheduler provideComputation() {
        return AndroidSchedulers.mainThread();
    }

    @Provides
    @Named(IO)
    Scheduler provideIo() {
        return Schedulers.io();
    }

    /**
     * This binding has no scope, so each injection builds its own single-thread executor; tasks
     * run one at a time only among users of the same injected scheduler.
     */
    @Provides
    @Named(SINGLE_THREAD)
    Scheduler provideNewThread() {
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }
}
