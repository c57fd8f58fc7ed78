/*
 * Dagger members injector that fills the eleven package-private dependency fields of
 * UploadAssetsServicePresenter from their providers. The presenter's constructor triggers this
 * through the injection component, so the fields are set before any other presenter method runs.
 * The static create method only wraps the providers; a null instance passed to injectMembers
 * raises a NullPointerException.
 */
package com.dorvevo.everalbumapp.stores.upload;

import com.dorvevo.everalbumapp.BundleProvider;
import com.dorvevo.everalbumapp.MessageFactory;
import com.dorvevo.everalbumapp.MessengerFactory;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.AuthTokenHolder;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class UploadAssetsServicePresenterMembersInjector
    implements MembersInjector<UploadAssetsServicePresenter> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<ConnectivityMonitor> connectivityCheckerProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<CrashReporter> errorReporterProvider;

  private final Provider<Uploader> memorableUploaderProvider;

  private final Provider<StoreQueries> memorableStoreProvider;

  private final Provider<MessengerFactory> messengerFactoryProvider;

  private final Provider<MessageFactory> messageFactoryProvider;

  private final Provider<BundleProvider> notificationBundlesProvider;

  private final Provider<AuthTokenHolder> sessionManagerProvider;

  private final Provider<Scheduler> uploadSchedulerProvider;

  public UploadAssetsServicePresenterMembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ConnectivityMonitor> connectivityCheckerProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<CrashReporter> errorReporterProvider,
      Provider<Uploader> memorableUploaderProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<MessengerFactory> messengerFactoryProvider,
      Provider<MessageFactory> messageFactoryProvider,
      Provider<BundleProvider> notificationBundlesProvider,
      Provider<AuthTokenHolder> sessionManagerProvider,
      Provider<Scheduler> uploadSchedulerProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert connectivityCheckerProvider != null;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert errorReporterProvider != null;
    this.errorReporterProvider = errorReporterProvider;
    assert memorableUploaderProvider != null;
    this.memorableUploaderProvider = memorableUploaderProvider;
    assert memorableStoreProvider != null;
    this.memorableStoreProvider = memorableStoreProvider;
    assert messengerFactoryProvider != null;
    this.messengerFactoryProvider = messengerFactoryProvider;
    assert messageFactoryProvider != null;
    this.messageFactoryProvider = messageFactoryProvider;
    assert notificationBundlesProvider != null;
    this.notificationBundlesProvider = notificationBundlesProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert uploadSchedulerProvider != null;
    this.uploadSchedulerProvider = uploadSchedulerProvider;
  }

  public static MembersInjector<UploadAssetsServicePresenter> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ConnectivityMonitor> connectivityCheckerProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<CrashReporter> errorReporterProvider,
      Provider<Uploader> memorableUploaderProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<MessengerFactory> messengerFactoryProvider,
      Provider<MessageFactory> messageFactoryProvider,
      Provider<BundleProvider> notificationBundlesProvider,
      Provider<AuthTokenHolder> sessionManagerProvider,
      Provider<Scheduler> uploadSchedulerProvider) {
    return new UploadAssetsServicePresenterMembersInjector(
        analyticsProvider,
        connectivityCheckerProvider,
        settingsProvider,
        errorReporterProvider,
        memorableUploaderProvider,
        memorableStoreProvider,
        messengerFactoryProvider,
        messageFactoryProvider,
        notificationBundlesProvider,
        sessionManagerProvider,
        uploadSchedulerProvider);
  }

  @Override
  public void injectMembers(UploadAssetsServicePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a new value from every provider. settingsProvider feeds the
    // userSettings field.
    instance.analytics = analyticsProvider.get();
    instance.connectivityChecker = connectivityCheckerProvider.get();
    instance.userSettings = settingsProvider.get();
    instance.errorReporter = errorReporterProvider.get();
    instance.memorableUploader = memorableUploaderProvider.get();
    instance.memorableStore = memorableStoreProvider.get();
    instance.messengerFactory = messengerFactoryProvider.get();
    instance.messageFactory = messageFactoryProvider.get();
    instance.notificationBundles = notificationBundlesProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.uploadScheduler = uploadSchedulerProvider.get();
  }
}
