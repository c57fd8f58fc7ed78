/*
 * Fills the analytics field of a NameRegistrationCoordinator from the Provider handed to create()
 * or the constructor, as a Dagger MembersInjector.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NameRegistrationCoordinator_MembersInjector
    implements MembersInjector<NameRegistrationCoordinator> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public NameRegistrationCoordinator_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<NameRegistrationCoordinator> create(
      Provider<AnalyticsManager> analyticsProvider) {
    return new NameRegistrationCoordinator_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(NameRegistrationCoordinator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected first. One get() per injection goes straight into the
    // package-visible field.
    instance.analytics = analyticsProvider.get();
  }
}
