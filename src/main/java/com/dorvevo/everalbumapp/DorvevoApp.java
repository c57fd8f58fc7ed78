package com.dorvevo.everalbumapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.di.AppComponent;
import com.dorvevo.everalbumapp.di.AppComponentImpl;
import com.dorvevo.everalbumapp.di2.AppModule;
import com.dorvevo.everalbumapp.reactnative.DorvevoReactPackage;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreUris;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.StandInReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import javax.inject.Inject;

/**
 * The Application. Builds the app-wide component once, injects itself, and starts the parts that
 * nothing else starts: the activity lifecycle tracker, the stores that only listen for fluxes, and
 * the React Native host.
 */
public class DorvevoApp extends Application {

    private static DorvevoApp instance;
    private static boolean runningTests;

    @Inject AnalyticsManager analytics;
    @Inject CrashReporter events;
    @Inject UserStore store;
    @Inject LocalFolderPreferenceManager upload;

    private AppComponent appComponent;

    /** The oldest screens' app-wide state (client, local cache, managers). */
    public Dorvevo dorvevo;
    private ReactInstanceManager reactInstanceManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StoreUris.setPackageName(getPackageName());

        AppComponent appComponent = component();
        appComponent.inject(this);
        events.initialize(this);
        analytics.initialize();
        upload.migrateDeviceFolders();

        // Registers the lifecycle tracker; the stores register with the dispatcher when built.
        appComponent.getActivityLifecycleTracker();
        appComponent.getNetworkActionStore();
        appComponent.getExploreStore();
        appComponent.getSyncStateStore();
        appComponent.getUploadAssetStore();

        dorvevo = new Dorvevo(this);

        reactInstanceManager = createReactInstanceManager();
        reactInstanceManager.createReactContextInBackground();
    }

    /**
     * Built on first use: manifest receivers and providers may be created before onCreate runs.
     */
    private synchronized AppComponent component() {
        if (appComponent == null) {
            StoreUris.setPackageName(getPackageName());
            appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        }
        return appComponent;
    }

    private ReactInstanceManager createReactInstanceManager() {
        // Without React Native's native bridge (a JVM host) the stand-in hosts the same packages.
        if (StandInReactInstanceManager.isNativeBridgeMissing()) {
            return new StandInReactInstanceManager(this, new MainReactPackage(), new DorvevoReactPackage());
        }
        return ReactInstanceManager.builder()
                .setApplication(this)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new DorvevoReactPackage())
                .setUseDeveloperSupport(isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
    }

    public static DorvevoApp getInstance() {
        return instance;
    }

    public static DorvevoApp get() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return instance.component();
    }

    public AppComponent getComponent() {
        return component();
    }

    public AppComponent getAppModule() {
        return component();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public ReactContext getReactContext() {
        return reactInstanceManager.getCurrentReactContext();
    }

    public ReactContext getCurrentReactContext() {
        return reactInstanceManager.getCurrentReactContext();
    }

    public static boolean isDebug() {
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * False, as on a device, unless test code turns it on with setRunningTests. The switches below
     * follow it: on, they turn off dialogs, animations, video playback and outside apps, and the
     * lifecycle tracker of an app built meanwhile.
     */
    public static boolean isRunningTests() {
        return runningTests;
    }

    /** Test code turns the switches below on or off. */
    public static void setRunningTests(boolean on) {
        runningTests = on;
    }

    public static boolean isDialogSuppressed() {
        return isRunningTests();
    }

    public static boolean isAnimationDisabled() {
        return isRunningTests();
    }

    public static boolean areAnimationsDisabled() {
        return isRunningTests();
    }

    public static boolean isVideoPlaybackDisabled() {
        return isRunningTests();
    }

    public static boolean shouldSkipExternalIntents() {
        return isRunningTests();
    }

    /** True once memorables have come from the server; always while the test switch is on. */
    public static boolean isInitialSyncComplete() {
        return isRunningTests() || SyncProgress.getInstance().getLastMemorablesRemoteSync() > 0;
    }
}
