/*
 * Holds one Provider per injectable LocalSyncTask field, built through the constructor or the
 * static create factory. injectMembers assigns each field from a fresh get() on its provider, so
 * what a task receives depends on how each provider scopes its instances. Field assignments happen
 * directly because LocalSyncTask leaves those fields package-private.
 */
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

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets each non-private dependency field of LocalSyncTask from its own provider. Every field
 * injected in injectMembers(...) needs a matching provider here.
 */
public final class LocalSyncTask_MembersInjector implements MembersInjector<LocalSyncTask> {
  /**
   * Each field is named after the LocalSyncTask field it fills, not after the constructor
   * parameter.
   */
  private final Provider<AnalyticsManager> analytics;

  private final Provider<Application> application;

  private final Provider<UserStore> accountStore;

  private final Provider<AppPreferences> preferences;

  private final Provider<StoreQueries> assetStore;

  private final Provider<DisplayHelper> dimensionReader;

  private final Provider<MediaStoreHelper> mediaQuery;

  private final Provider<CrashReporter> crashReporter;

  private final Provider<FaceDetectionProcessor> syncFinisher;

  private final Provider<LocalFolderPreferenceManager> uploadPathCache;

  /**
   * create(...) passes the providers in this same positional order, so changing one parameter list
   * means changing the other.
   */
  public LocalSyncTask_MembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Application> applicationProvider,
      Provider<UserStore> accountStoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<StoreQueries> assetStoreProvider,
      Provider<DisplayHelper> dimensionReaderProvider,
      Provider<MediaStoreHelper> mediaQueryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FaceDetectionProcessor> syncFinisherProvider,
      Provider<LocalFolderPreferenceManager> uploadPathCacheProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is accepted
    // here and fails later, in injectMembers(...).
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
   * Static factory taking the same providers in the same order; it just calls the constructor.
   */
  public static MembersInjector<LocalSyncTask> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Application> applicationProvider,
      Provider<UserStore> accountStoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<StoreQueries> assetStoreProvider,
      Provider<DisplayHelper> dimensionReaderProvider,
      Provider<MediaStoreHelper> mediaQueryProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<FaceDetectionProcessor> syncFinisherProvider,
      Provider<LocalFolderPreferenceManager> uploadPathCacheProvider) {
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
  public void injectMembers(LocalSyncTask instance) {
    // A null task fails here with a message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Fields are filled in this order. If a provider throws midway, earlier fields are already
      // set and later ones are left untouched.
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
