package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.b.actions.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Although the method is named provideDorvevoApp, this supplies an ActivityLifecycleTracker
 * built by AppModule.provideLifecycleTracker.
 */
public final class AppFactory implements Factory<ActivityLifecycleTracker> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Dispatcher> libProvider;

  private final Provider<AppPreferences> settingsProvider;

  public AppFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> libProvider,
      Provider<AppPreferences> settingsProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert libProvider != null;
    this.libProvider = libProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ActivityLifecycleTracker get() {
    return provideDorvevoApp();
  }

  /**
   * Every call builds a new tracker and may register it. Calling get() twice can therefore leave
   * two trackers receiving activity callbacks. All four providers are resolved before the module
   * runs.
   */
  public ActivityLifecycleTracker provideDorvevoApp() {
    return Preconditions.checkNotNull(
        module.provideLifecycleTracker(
            applicationProvider.get(),
            analyticsProvider.get(),
            libProvider.get(),
            settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityLifecycleTracker> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> libProvider,
      Provider<AppPreferences> settingsProvider) {
    return new AppFactory(
        module, applicationProvider, analyticsProvider, libProvider, settingsProvider);
  }
}
