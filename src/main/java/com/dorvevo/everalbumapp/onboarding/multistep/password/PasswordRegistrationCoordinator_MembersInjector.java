/*
 * Fills the coordinator's analytics field from a provider each time it injects.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import dagger.MembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import javax.inject.Provider;

public final class PasswordRegistrationCoordinator_MembersInjector implements MembersInjector<PasswordRegistrationCoordinator> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public PasswordRegistrationCoordinator_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {  
    // The assert only runs when JVM assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PasswordRegistrationCoordinator> create(Provider<AnalyticsManager> analyticsProvider) {  
      return new PasswordRegistrationCoordinator_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PasswordRegistrationCoordinator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Each injection asks the provider again, so whether coordinators share one manager depends on
    // the provider's scope.
    instance.analytics = analyticsProvider.get();
  }
}
