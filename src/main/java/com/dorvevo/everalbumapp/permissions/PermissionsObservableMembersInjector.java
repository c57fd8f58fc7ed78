/*
 * Sets PermissionsObservable's package-visible analyticsTracker field from a Provider. The
 * constructor asserts a non-null provider, and injectMembers rejects a null instance with a
 * NullPointerException.
 */
package com.dorvevo.everalbumapp.permissions;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class PermissionsObservableMembersInjector implements MembersInjector<PermissionsObservable> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public PermissionsObservableMembersInjector(Provider<AnalyticsManager> analyticsProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PermissionsObservable> create(Provider<AnalyticsManager> analyticsProvider) {
    return new PermissionsObservableMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(PermissionsObservable instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh provider.get(), and the field is assigned directly, which needs
    // package visibility.
    instance.analyticsTracker = analyticsProvider.get();
  }
}
