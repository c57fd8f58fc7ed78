/*
 * Fills the three dependency fields of a FingerprintOnboardingScreen from Dagger providers. Each
 * injectMembers call asks every provider again, so whether an instance shares objects with other
 * instances depends on the providers' scopes.
 */
package com.dorvevo.everalbumapp.onboarding.security.fingerprint;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintOnboardingScreen_MembersInjector
    implements MembersInjector<FingerprintOnboardingScreen> {
  private final Provider<AppSettings> textProviderFactory;
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<AnalyticsManager> analyticsProvider;

  public FingerprintOnboardingScreen_MembersInjector(
      Provider<AppSettings> textProviderFactory,
      Provider<AppPreferences> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    // These asserts check the providers only when the runtime has assertions enabled. Otherwise a
    // null provider fails later, in injectMembers.
    assert textProviderFactory != null;
    this.textProviderFactory = textProviderFactory;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FingerprintOnboardingScreen> create(
      Provider<AppSettings> textProviderFactory,
      Provider<AppPreferences> settingsProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new FingerprintOnboardingScreen_MembersInjector(
        textProviderFactory, settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(FingerprintOnboardingScreen instance) {
    // A null target throws at once, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set directly and are package-private, so this class must stay in the same
    // package as the screen.
    instance.textProvider = textProviderFactory.get();
    instance.settings = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
