/*
 * Assigns eleven dependencies into a FolderActivity's fields. The set of providers is fixed when
 * the injector is built through the constructor or create, and each injectMembers call reads every
 * provider once and writes the result into the matching field. Providers are matched to fields by
 * position, so the field names here do not follow the field types; for example, the provider kept
 * in appSettings yields the ImageLoaderProvider stored in imageLoader. The injector holds no state
 * besides the providers, so it can be reused across activity instances.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import dagger.MembersInjector;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

import rx.Scheduler;

public final class FolderActivityMembersInjector implements MembersInjector<FolderActivity> {
  private final Provider<ImageLoaderProvider> appSettings;
  private final Provider<MediaShareHelper> shareManager;
  private final Provider<AppPreferences> shareStore;
  private final Provider<DisplayHelper> deviceInfo;
  private final Provider<StoreQueries> everStore;
  private final Provider<AnalyticsManager> analytics;
  private final Provider<CrashReporter> analyticsLogger;
  private final Provider<LocalFolderPreferenceManager> uploadStore;
  private final Provider<EventBus> preferences;
  /**
   * Both scheduler providers have the type Provider<Scheduler>, so the compiler cannot catch them
   * being swapped. The tenth argument feeds subscribeScheduler and the eleventh feeds
   * observeScheduler.
   */
  private final Provider<Scheduler> ioScheduler;
  private final Provider<Scheduler> mainScheduler;

  public FolderActivityMembersInjector(Provider<ImageLoaderProvider> appSettingsProvider, Provider<MediaShareHelper> shareManagerProvider, Provider<AppPreferences> shareStoreProvider, Provider<DisplayHelper> deviceInfoProvider, Provider<StoreQueries> everStoreProvider, Provider<AnalyticsManager> analyticsProvider, Provider<CrashReporter> analyticsLoggerProvider, Provider<LocalFolderPreferenceManager> uploadStoreProvider, Provider<EventBus> preferencesProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // kept and fails with NullPointerException only at its get() call in injectMembers.
    assert appSettingsProvider != null;
    this.appSettings = appSettingsProvider;
    assert shareManagerProvider != null;
    this.shareManager = shareManagerProvider;
    assert shareStoreProvider != null;
    this.shareStore = shareStoreProvider;
    assert deviceInfoProvider != null;
    this.deviceInfo = deviceInfoProvider;
    assert everStoreProvider != null;
    this.everStore = everStoreProvider;
    assert analyticsProvider != null;
    this.analytics = analyticsProvider;
    assert analyticsLoggerProvider != null;
    this.analyticsLogger = analyticsLoggerProvider;
    assert uploadStoreProvider != null;
    this.uploadStore = uploadStoreProvider;
    assert preferencesProvider != null;
    this.preferences = preferencesProvider;
    assert ioSchedulerProvider != null;
    this.ioScheduler = ioSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainScheduler = mainSchedulerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<FolderActivity> create(Provider<ImageLoaderProvider> appSettingsProvider, Provider<MediaShareHelper> shareManagerProvider, Provider<AppPreferences> shareStoreProvider, Provider<DisplayHelper> deviceInfoProvider, Provider<StoreQueries> everStoreProvider, Provider<AnalyticsManager> analyticsProvider, Provider<CrashReporter> analyticsLoggerProvider, Provider<LocalFolderPreferenceManager> uploadStoreProvider, Provider<EventBus> preferencesProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new FolderActivityMembersInjector(appSettingsProvider, shareManagerProvider, shareStoreProvider, deviceInfoProvider, everStoreProvider, analyticsProvider, analyticsLoggerProvider, uploadStoreProvider, preferencesProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(FolderActivity instance) {
    // The explicit check gives a clear message instead of a NullPointerException on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether instances are shared between activities
    // depends on how the providers are scoped, not on this class.
    instance.imageLoader = appSettings.get();
    instance.shareHelper = shareManager.get();
    instance.userPreferences = shareStore.get();
    instance.screenMetrics = deviceInfo.get();
    instance.mediaStore = everStore.get();
    instance.analytics = analytics.get();
    instance.crashReporter = analyticsLogger.get();
    instance.uploadStore = uploadStore.get();
    instance.eventBus = preferences.get();
    instance.subscribeScheduler = ioScheduler.get();
    instance.observeScheduler = mainScheduler.get();
  }
}
