/*
 * Builds an ActivityLifecycleTracker by reading the application, analytics manager, dispatcher and
 * preferences from four providers and passing them to AppModule.provideLifecycleTracker. Nothing
 * is cached here, so each get() makes a new tracker and, outside tests, registers that one for
 * activity callbacks too. A caller that wants a single registered tracker should call get() once
 * and keep the result.
 */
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
 * Supplies an ActivityLifecycleTracker built by AppModule.provideLifecycleTracker.
 */
public final class AppFactory implements Factory<ActivityLifecycleTracker> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public AppFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts are checked only when assertions are enabled; with them off, a null provider
    // is stored and the failure comes at get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ActivityLifecycleTracker get() {
    return provideLifecycleTracker();
  }

  public ActivityLifecycleTracker provideLifecycleTracker() {
    // The providers are read in argument order, so the application comes before the analytics
    // manager, dispatcher and preferences; any of them may build its object at that moment.
    return Preconditions.checkNotNull(
        module.provideLifecycleTracker(
            applicationProvider.get(),
            analyticsProvider.get(),
            dispatcherProvider.get(),
            preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point taking the same five arguments as the constructor; it returns the Factory
   * interface type, not AppFactory.
   */
  public static Factory<ActivityLifecycleTracker> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new AppFactory(
        module, applicationProvider, analyticsProvider, dispatcherProvider, preferencesProvider);
  }
}
