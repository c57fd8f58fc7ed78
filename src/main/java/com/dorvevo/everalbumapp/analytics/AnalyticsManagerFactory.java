/*
 * Dagger Factory for AnalyticsManagerImpl. It keeps providers for the Context, AppPreferences,
 * AppSettings and EventBus. On every get() it asks each provider once and passes the four values
 * to a new AnalyticsManagerImpl. The factory caches nothing, so repeated get() calls build
 * separate managers; create is the static way to obtain a factory.
 */
package com.dorvevo.everalbumapp.analytics;

import android.content.Context;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.b.events.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsManagerFactory implements Factory<AnalyticsManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<EventBus> eventBusProvider;

  public AnalyticsManagerFactory(
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EventBus> eventBusProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AnalyticsManagerImpl get() {
    // The argument order must match AnalyticsManagerImpl's constructor: context, preferences,
    // settings, then bus.
    return new AnalyticsManagerImpl(
        contextProvider.get(),
        appPreferencesProvider.get(),
        appSettingsProvider.get(),
        eventBusProvider.get());
  }

  public static Factory<AnalyticsManagerImpl> create(
      Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<EventBus> eventBusProvider) {
    return new AnalyticsManagerFactory(
        contextProvider, appPreferencesProvider, appSettingsProvider, eventBusProvider);
  }
}
