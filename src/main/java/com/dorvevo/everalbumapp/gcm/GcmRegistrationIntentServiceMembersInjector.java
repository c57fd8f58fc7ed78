package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the three injected fields of a GcmRegistrationIntentService; each injectMembers call asks
 * every provider again.
 */
public final class GcmRegistrationIntentServiceMembersInjector
    implements MembersInjector<GcmRegistrationIntentService> {
  private final Provider<Dispatcher> eventLoggerProvider;
  private final Provider<AppPreferences> uploadPreferencesProvider;
  private final Provider<CrashReporter> analyticsTrackerProvider;

  public GcmRegistrationIntentServiceMembersInjector(
      Provider<Dispatcher> eventLoggerProvider,
      Provider<AppPreferences> uploadPreferencesProvider,
      Provider<CrashReporter> analyticsTrackerProvider) {
    // These checks run only when assertions are enabled, so a null provider can get past here and
    // fail later at get().
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
    assert uploadPreferencesProvider != null;
    this.uploadPreferencesProvider = uploadPreferencesProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<GcmRegistrationIntentService> create(
      Provider<Dispatcher> eventLoggerProvider,
      Provider<AppPreferences> uploadPreferencesProvider,
      Provider<CrashReporter> analyticsTrackerProvider) {
    return new GcmRegistrationIntentServiceMembersInjector(
        eventLoggerProvider, uploadPreferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(GcmRegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names do not match their targets: the Dispatcher provider fills actionDispatcher
    // and the AppPreferences provider fills settingsStore.
    instance.actionDispatcher = eventLoggerProvider.get();
    instance.settingsStore = uploadPreferencesProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
