/*
 * Sets UpgradePresenter's settings, billing and crash-report fields from three providers, calling
 * get once per field on each injectMembers call. create only wraps the constructor.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.payment.BillingHelper;

import javax.inject.Provider;

public final class UpgradePresenterInjector implements MembersInjector<UpgradePresenter> {
  private final Provider<AppSettings> appSettingsProvider;
  private final Provider<BillingHelper> billingHelperProvider;
  private final Provider<CrashReporter> crashReporterProvider;

  public UpgradePresenterInjector(Provider<AppSettings> appSettingsProvider, Provider<BillingHelper> billingHelperProvider, Provider<CrashReporter> crashReporterProvider) {  
    // These asserts run only when assertions are enabled; without them a null provider fails at
    // its get in injectMembers.
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert billingHelperProvider != null;
    this.billingHelperProvider = billingHelperProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<UpgradePresenter> create(Provider<AppSettings> appSettingsProvider, Provider<BillingHelper> billingHelperProvider, Provider<CrashReporter> crashReporterProvider) {  
      return new UpgradePresenterInjector(appSettingsProvider, billingHelperProvider, crashReporterProvider);
  }

  @Override
  public void injectMembers(UpgradePresenter instance) {  
    // A null instance throws before any provider is asked, so no value is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appSettings = appSettingsProvider.get();
    instance.billingHelper = billingHelperProvider.get();
    instance.crashReporter = crashReporterProvider.get();
  }
}
