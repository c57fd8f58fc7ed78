/*
 * Writes the four injectable fields of PhotosVideosFavoritesFragment from the providers it was
 * given. Each injectMembers call asks every provider for a value, and the target fields must be
 * reachable from this package for the assignments to compile.
 */
package com.dorvevo.everalbumapp.home;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Field names differ from provider names: analytics goes to viewTracker, settings to displayHelper,
 * and logger to crashReporter.
 */
public final class PhotosVideosFavoritesFragment_MembersInjector
    implements MembersInjector<PhotosVideosFavoritesFragment> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<DisplayHelper> settingsProvider;

  private final Provider<CrashReporter> loggerProvider;

  private final Provider<EventBus> eventBusProvider;

  public PhotosVideosFavoritesFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<DisplayHelper> settingsProvider,
      Provider<CrashReporter> loggerProvider,
      Provider<EventBus> eventBusProvider) {
    // Java assert statements run only when assertions are enabled, so with them off a null
    // provider surfaces only during injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * A null fragment is rejected before any field is touched, so injection never partly fills a
   * fragment.
   */
  @Override
  public void injectMembers(PhotosVideosFavoritesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewTracker = analyticsProvider.get();
    instance.displayHelper = settingsProvider.get();
    instance.crashReporter = loggerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking providers in the same order.
   */
  public static MembersInjector<PhotosVideosFavoritesFragment> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<DisplayHelper> settingsProvider,
      Provider<CrashReporter> loggerProvider,
      Provider<EventBus> eventBusProvider) {
    return new PhotosVideosFavoritesFragment_MembersInjector(
        analyticsProvider, settingsProvider, loggerProvider, eventBusProvider);
  }
}
