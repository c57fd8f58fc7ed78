/*
 * Fills the analytics field of an EmailRegistrationCoordinator from the Provider handed to
 * create() or the constructor, as a Dagger MembersInjector.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EmailRegistrationCoordinator_MembersInjector
    implements MembersInjector<EmailRegistrationCoordinator> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public EmailRegistrationCoordinator_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EmailRegistrationCoordinator> create(
      Provider<AnalyticsManager> analyticsProvider) {
    return new EmailRegistrationCoordinator_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(EmailRegistrationCoordinator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected before any work. The provider is asked for a value only here, on
    // each injection. The value is written straight into the field, so the field has to stay
    // visible to this package.
    instance.analytics = analyticsProvider.get();
  }
}
