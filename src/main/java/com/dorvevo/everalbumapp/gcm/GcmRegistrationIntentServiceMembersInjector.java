/*
 * Fills the three injected fields of a GcmRegistrationIntentService from Dagger providers. The
 * constructor, or the static create wrapper, stores the providers. Each injectMembers call then
 * takes one instance from every provider and writes it into the service. The providers are kept
 * for the injector's lifetime and get() runs on every injection, so whether a service receives a
 * shared or a fresh object depends on how those providers are bound.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GcmRegistrationIntentServiceMembersInjector
    implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<Dispatcher> actionDispatcherProvider;
  private final Provider<AppPreferences> settingsStoreProvider;
  private final Provider<CrashReporter> analyticsTrackerProvider;

  public GcmRegistrationIntentServiceMembersInjector(
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AppPreferences> settingsStoreProvider,
      Provider<CrashReporter> analyticsTrackerProvider) {
    // These asserts reject a null provider only when assertions are enabled; otherwise the null is
    // stored and fails later inside injectMembers.
    assert actionDispatcherProvider != null;
    this.actionDispatcherProvider = actionDispatcherProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AppPreferences> settingsStoreProvider,
      Provider<CrashReporter> analyticsTrackerProvider) {
    return new GcmRegistrationIntentServiceMembersInjector(
        actionDispatcherProvider, settingsStoreProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried in field order, so one that throws leaves the later fields of the
    // service unassigned.
    instance.actionDispatcher = actionDispatcherProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
