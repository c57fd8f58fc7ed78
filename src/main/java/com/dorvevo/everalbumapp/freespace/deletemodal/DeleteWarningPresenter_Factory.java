/*
 * Sets the six injected fields of a DeleteWarningPresenter from Dagger providers. The providers
 * are stored once, at construction. Each injectMembers call asks every provider for a value, so
 * whether presenters share an instance depends on each provider's scope. create is a static entry
 * point that wraps the constructor.
 */
package com.dorvevo.everalbumapp.freespace.deletemodal;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteWarningPresenter_Factory implements MembersInjector<DeleteWarningPresenter> {
  /**
   * These provider fields are final and only read in injectMembers.
   */
  private final Provider<BillingHelper> billingHelperProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  public DeleteWarningPresenter_Factory(
      Provider<BillingHelper> billingHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // Java assert statements run only when assertions are enabled; otherwise a null provider is
    // stored and fails later, at its first get().
    assert billingHelperProvider != null;
    this.billingHelperProvider = billingHelperProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public void injectMembers(DeleteWarningPresenter instance) {
    // Checked first so that a null instance fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the presenter's package-private fields directly, which requires both classes to be in
    // the same package; none of these assignments depends on another, so their order does not
    // matter.
    instance.paymentManager = billingHelperProvider.get();
    instance.analytics = analyticsManagerProvider.get();
    instance.store = userStoreProvider.get();
    instance.preferences = appPreferencesProvider.get();
    instance.appSettings = appSettingsProvider.get();
    instance.errorTracker = crashReporterProvider.get();
  }

  public static MembersInjector<DeleteWarningPresenter> create(
      Provider<BillingHelper> billingHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CrashReporter> crashReporterProvider) { 
    // Passes the providers in the constructor's order; the compiler enforces it because each
    // provider type differs.
    return new DeleteWarningPresenter_Factory(
        billingHelperProvider, analyticsManagerProvider, userStoreProvider, appPreferencesProvider, appSettingsProvider, crashReporterProvider);
  }
}
