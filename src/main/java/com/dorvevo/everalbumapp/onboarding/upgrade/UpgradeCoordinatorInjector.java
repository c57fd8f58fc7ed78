/*
 * Sets UpgradeCoordinator's analytics field from a provider. create wraps the constructor, and
 * injectMembers rejects a null instance and asks the provider for a value on every call.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class UpgradeCoordinatorInjector implements MembersInjector<UpgradeCoordinator> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public UpgradeCoordinatorInjector(Provider<AnalyticsManager> analyticsProvider) {  
    // assert is checked only when assertions are enabled, so a null provider otherwise fails later
    // in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<UpgradeCoordinator> create(Provider<AnalyticsManager> analyticsProvider) {  
      return new UpgradeCoordinatorInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(UpgradeCoordinator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
