/*
 * Fills the four service fields of ConfirmPasscodeCoordinator from Dagger providers. The
 * constructor stores the providers and checks each for null only with assert, which is active only
 * when assertions are enabled; create is a static factory that calls the same constructor.
 * injectMembers rejects a null instance and otherwise calls get on each provider in turn, so each
 * field receives whatever its provider returns at that moment.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.config.AppSettings;

public final class ConfirmPasscodeCoordinator_MembersInjector
    implements MembersInjector<ConfirmPasscodeCoordinator> {
  private final Provider<AppSettings> copyProvider;

  private final Provider<AppPreferences> settingsProvider;

  private final Provider<EncryptedKeyStore> hasherProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public ConfirmPasscodeCoordinator_MembersInjector(
      Provider<AppSettings> copyProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<EncryptedKeyStore> hasherProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    assert copyProvider != null;
    this.copyProvider = copyProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert hasherProvider != null;
    this.hasherProvider = hasherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ConfirmPasscodeCoordinator> create(
      Provider<AppSettings> copyProvider,
      Provider<AppPreferences> settingsProvider,
      Provider<EncryptedKeyStore> hasherProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new ConfirmPasscodeCoordinator_MembersInjector(
        copyProvider, settingsProvider, hasherProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ConfirmPasscodeCoordinator instance) {
    // Checked up front so a null instance fails with a clear message instead of on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment order matches the field declarations, and no field depends on another.
    instance.copy = copyProvider.get();
    instance.settings = settingsProvider.get();
    instance.hasher = hasherProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
