/*
 * Dagger members injector that fills the analytics, event bus and preferences fields of a
 * PulsatingFabView from three providers. Build it with the constructor or with the static create,
 * which does the same thing. Each injectMembers call then pulls a fresh value from every provider.
 */
package com.dorvevo.everalbumapp.home;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PulsatingFabView_MembersInjector implements MembersInjector<PulsatingFabView> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<AppPreferences> settingsProvider;

  public PulsatingFabView_MembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> busProvider,
      Provider<AppPreferences> settingsProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
    // accepted and fails later, at its first get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<PulsatingFabView> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> busProvider,
      Provider<AppPreferences> settingsProvider) {
    return new PulsatingFabView_MembersInjector(analyticsProvider, busProvider, settingsProvider);
  }

  @Override
  public void injectMembers(PulsatingFabView instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection. The AppPreferences from settingsProvider
    // goes into the preferences field.
    instance.analytics = analyticsProvider.get();
    instance.eventBus = busProvider.get();
    instance.preferences = settingsProvider.get();
  }
}
