package com.dorvevo.everalbumapp.sync;

import android.app.Application;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreQueries;

/**
 * Sets each non-private dependency field of LocalSyncTask from its own provider. Every field
 * injected in a(...) needs a matching provider here.
 */
public final class LocalSyncTask_MembersInjector implements a.a_2<LocalSyncTask> {
  private final javax.a.a_2<AnalyticsManager> analytics;

  private final javax.a.a_2<Application> application;

  private final javax.a.a_2<UserStore> accountStore;

  private final javax.a.a_2<AppPreferences> preferences;

  private final javax.a.a_2<StoreQueries> assetStore;

  private final javax.a.a_2<DisplayHelper> dimensionReader;

  private final javax.a.a_2<MediaStoreHelper> mediaQuery;

  private final javax.a.a_2<CrashReporter> crashReporter;

  private final javax.a.a_2<FaceDetectionProcessor> syncFinisher;

  private final javax.a.a_2<LocalFolderPreferenceManager> uploadPathCache;

  public LocalSyncTask_MembersInjector(
      javax.a.a_2<AnalyticsManager> analyticsProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<UserStore> accountStoreProvider,
      javax.a.a_2<AppPreferences> preferencesProvider,
      javax.a.a_2<StoreQueries> assetStoreProvider,
      javax.a.a_2<DisplayHelper> dimensionReaderProvider,
      javax.a.a_2<MediaStoreHelper> mediaQueryProvider,
      javax.a.a_2<CrashReporter> crashReporterProvider,
      javax.a.a_2<FaceDetectionProcessor> syncFinisherProvider,
      javax.a.a_2<LocalFolderPreferenceManager> uploadPathCacheProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is accepted
    // here and fails later, in a(...).
    assert analyticsProvider != null;
    this.analytics = analyticsProvider;
    assert applicationProvider != null;
    this.application = applicationProvider;
    assert accountStoreProvider != null;
    this.accountStore = accountStoreProvider;
    assert preferencesProvider != null;
    this.preferences = preferencesProvider;
    assert assetStoreProvider != null;
    this.assetStore = assetStoreProvider;
    assert dimensionReaderProvider != null;
    this.dimensionReader = dimensionReaderProvider;
    assert mediaQueryProvider != null;
    this.mediaQuery = mediaQueryProvider;
    assert crashReporterProvider != null;
    this.crashReporter = crashReporterProvider;
    assert syncFinisherProvider != null;
    this.syncFinisher = syncFinisherProvider;
    assert uploadPathCacheProvider != null;
    this.uploadPathCache = uploadPathCacheProvider;
  }

  /**
   * Same as calling the constructor, and each call returns a new injector.
   */
  public static a.a_2<LocalSyncTask> create(
      javax.a.a_2<AnalyticsManager> analyticsProvider,
      javax.a.a_2<Application> applicationProvider,
      javax.a.a_2<UserStore> accountStoreProvider,
      javax.a.a_2<AppPreferences> preferencesProvider,
      javax.a.a_2<StoreQueries> assetStoreProvider,
      javax.a.a_2<DisplayHelper> dimensionReaderProvider,
      javax.a.a_2<MediaStoreHelper> mediaQueryProvider,
      javax.a.a_2<CrashReporter> crashReporterProvider,
      javax.a.a_2<FaceDetectionProcessor> syncFinisherProvider,
      javax.a.a_2<LocalFolderPreferenceManager> uploadPathCacheProvider) {
    return new LocalSyncTask_MembersInjector(
        analyticsProvider,
        applicationProvider,
        accountStoreProvider,
        preferencesProvider,
        assetStoreProvider,
        dimensionReaderProvider,
        mediaQueryProvider,
        crashReporterProvider,
        syncFinisherProvider,
        uploadPathCacheProvider);
  }

  @Override
  public void a(LocalSyncTask instance) {
    // A null instance throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.analytics = analytics.get();
      instance.application = application.get();
      instance.accountStore = accountStore.get();
      instance.preferences = preferences.get();
      instance.assetStore = assetStore.get();
      instance.dimensionReader = dimensionReader.get();
      instance.mediaQuery = mediaQuery.get();
      instance.crashReporter = crashReporter.get();
      instance.syncFinisher = syncFinisher.get();
      instance.uploadPathCache = uploadPathCache.get();
    }
  }
}
