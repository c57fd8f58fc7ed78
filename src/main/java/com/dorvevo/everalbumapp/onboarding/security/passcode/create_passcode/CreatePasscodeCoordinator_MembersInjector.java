/*
 * Fills CreatePasscodeCoordinator's preferences, analytics and settings fields from Dagger
 * providers. The constructor keeps the three providers and checks each for null only with assert,
 * and create wraps that constructor. injectMembers rejects a null instance with
 * NullPointerException, then writes each field from its provider's get. The coordinator's
 * constructor runs this injection, so settings and copy are set before onAttach and the show hooks
 * read them.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;

public final class CreatePasscodeCoordinator_MembersInjector
    implements MembersInjector<CreatePasscodeCoordinator> {
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<AppSettings> copyProvider;

  public CreatePasscodeCoordinator_MembersInjector(
      Provider<AppPreferences> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> copyProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert copyProvider != null;
    this.copyProvider = copyProvider;
  }

  public static MembersInjector<CreatePasscodeCoordinator> create(
      Provider<AppPreferences> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> copyProvider) {
    return new CreatePasscodeCoordinator_MembersInjector(
        settingsProvider, analyticsProvider, copyProvider);
  }

  @Override
  public void injectMembers(CreatePasscodeCoordinator instance) {
    // Fails fast with a clear message instead of on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.copy = copyProvider.get();
  }
}
