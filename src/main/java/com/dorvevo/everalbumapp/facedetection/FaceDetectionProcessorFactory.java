/*
 * Builds FaceDetectionProcessor instances from five providers. Each get() call pulls a fresh
 * Context, StoreQueries, UserStore, AnalyticsManager and CrashReporter and passes them to the
 * processor's constructor in that order.
 */
package com.dorvevo.everalbumapp.facedetection;

import android.content.Context;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceDetectionProcessorFactory implements Factory<FaceDetectionProcessor> {
    /**
     * The dependencies are held as providers rather than values, so each one is resolved when
     * get() runs, not when the factory is built.
     */
    private final Provider<Context> contextProvider;
    private final Provider<StoreQueries> mediaStoreProvider;
    private final Provider<UserStore> settingsStoreProvider;
    private final Provider<AnalyticsManager> analyticsTrackerProvider;
    private final Provider<CrashReporter> errorReporterProvider;

    public FaceDetectionProcessorFactory(Provider<Context> contextProvider,
                                         Provider<StoreQueries> mediaStoreProvider,
                                         Provider<UserStore> settingsStoreProvider,
                                         Provider<AnalyticsManager> analyticsTrackerProvider,
                                         Provider<CrashReporter> errorReporterProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider shows up
        // later as a NullPointerException in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert mediaStoreProvider != null;
        this.mediaStoreProvider = mediaStoreProvider;
        assert settingsStoreProvider != null;
        this.settingsStoreProvider = settingsStoreProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert errorReporterProvider != null;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Each call constructs a new processor, which builds its own FaceDetector. Separate instances
     * don't share a subscription, so stop() on one leaves another's run going.
     */
    @Override public FaceDetectionProcessor get() {
        return new FaceDetectionProcessor(contextProvider.get(),
                mediaStoreProvider.get(),
                settingsStoreProvider.get(),
                analyticsTrackerProvider.get(),
                errorReporterProvider.get());
    }

    /**
     * This gives the same result as the constructor, returned as the Factory interface so that
     * callers depend only on get().
     */
    public static Factory<FaceDetectionProcessor> create(Provider<Context> contextProvider,
                                                         Provider<StoreQueries> mediaStoreProvider,
                                                         Provider<UserStore> settingsStoreProvider,
                                                         Provider<AnalyticsManager> analyticsTrackerProvider,
                                                         Provider<CrashReporter> errorReporterProvider) {
        return new FaceDetectionProcessorFactory(contextProvider, mediaStoreProvider, settingsStoreProvider, analyticsTrackerProvider, errorReporterProvider);
    }
}
