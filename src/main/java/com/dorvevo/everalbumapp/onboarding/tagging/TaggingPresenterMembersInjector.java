/*
 * Sets the seven package-visible dependency fields of a TaggingPresenter, whose constructor
 * requests injection through its component. The providers are fixed at construction, and each
 * injectMembers call asks every one of them for a value in declaration order and assigns it
 * straight to the matching field.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.facedetection.FaceDetectionProcessor;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class TaggingPresenterMembersInjector implements MembersInjector<TaggingPresenter> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<FaceDetectionProcessor> faceDetectionProcessorProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<StoreQueries> storeQueriesProvider;

  private final Provider<DisplayHelper> displayHelperProvider;

  private final Provider<Scheduler> schedulerProvider;

  public TaggingPresenterMembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FaceDetectionProcessor> faceDetectionProcessorProvider,
      Provider<UserStore> userStoreProvider, Provider<StoreQueries> storeQueriesProvider,
      Provider<DisplayHelper> displayHelperProvider,
      Provider<Scheduler> schedulerProvider) {
    // These asserts run only when Java assertions are enabled, so otherwise a null provider is
    // stored and fails only when injectMembers calls get() on it.
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert faceDetectionProcessorProvider != null;
    this.faceDetectionProcessorProvider = faceDetectionProcessorProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and returns the MembersInjector
   * interface, not the concrete class.
   */
  public static MembersInjector<TaggingPresenter> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FaceDetectionProcessor> faceDetectionProcessorProvider,
      Provider<UserStore> userStoreProvider, Provider<StoreQueries> storeQueriesProvider,
      Provider<DisplayHelper> displayHelperProvider, Provider<Scheduler> schedulerProvider) {
    return new TaggingPresenterMembersInjector(appSettingsProvider, analyticsManagerProvider, faceDetectionProcessorProvider, userStoreProvider, storeQueriesProvider, displayHelperProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(TaggingPresenter instance) {
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched at injection time; whether repeated injections share objects depends on
    // each provider, not on this class.
    instance.appSettings = appSettingsProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.faceDetectionProcessor = faceDetectionProcessorProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.storeQueries = storeQueriesProvider.get();
    instance.displayHelper = displayHelperProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
