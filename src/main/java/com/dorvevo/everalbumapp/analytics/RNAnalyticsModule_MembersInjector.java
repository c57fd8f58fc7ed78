/*
 * Dagger MembersInjector for RNAnalyticsModule. It holds providers for AnalyticsManager and
 * AppPreferences. In injectMembers it first refuses a null instance, then assigns one value from
 * each provider to the module's analyticsManager and sharedPreferencesManager fields; create wraps
 * the constructor.
 */
package com.dorvevo.everalbumapp.analytics;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

public final class RNAnalyticsModule_MembersInjector implements MembersInjector<RNAnalyticsModule> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AppPreferences> sharedPreferencesManagerProvider;

  public RNAnalyticsModule_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppPreferences> sharedPreferencesManagerProvider) {
    // These asserts take effect only with assertions enabled; otherwise a null provider surfaces
    // as a NullPointerException at injection time.
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert sharedPreferencesManagerProvider != null;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public void injectMembers(RNAnalyticsModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are package-visible on RNAnalyticsModule, so this class can set them directly.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.sharedPreferencesManager = sharedPreferencesManagerProvider.get();
  }

  public static MembersInjector<RNAnalyticsModule> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AppPreferences> sharedPreferencesManagerProvider) {
    return new RNAnalyticsModule_MembersInjector(
        analyticsManagerProvider, sharedPreferencesManagerProvider);
  }
}
