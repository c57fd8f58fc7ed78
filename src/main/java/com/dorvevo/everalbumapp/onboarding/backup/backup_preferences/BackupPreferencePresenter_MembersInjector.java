/*
 * Fills the four injectable fields of a BackupPreferencePresenter from providers. create or the
 * constructor stores one Provider per field, and injectMembers calls get on each one and assigns
 * the result to the matching field. The presenter's constructor triggers this through its
 * injection component, so the fields are set before any presenter method can run.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_preferences;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupPreferencePresenter_MembersInjector implements MembersInjector<BackupPreferencePresenter> {
  /**
   * One provider per injected field, with names matching the field they fill.
   */
  private final Provider<AppSettings> resourcesProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<UserStore> storeProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public BackupPreferencePresenter_MembersInjector(
      Provider<AppSettings> resourcesProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<UserStore> storeProvider,
      Provider<AppPreferences> preferencesProvider) {
    // Java assert statements run only when assertions are enabled; otherwise a null provider is
    // stored and fails only later, when injectMembers calls get on it.
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(BackupPreferencePresenter instance) {
    // An explicit check, so a null instance fails with a clear message rather than on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per field on each injection; whether repeated calls return a shared
    // object depends on the provider.
    instance.resources = resourcesProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.store = storeProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<BackupPreferencePresenter> create(
      Provider<AppSettings> resourcesProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<UserStore> storeProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new BackupPreferencePresenter_MembersInjector(resourcesProvider, analyticsProvider, storeProvider, preferencesProvider);
  }
}
