/*
 * Sets StoragePermissionModalActivity's package-visible analyticsTracker and stringProvider fields
 * from two Providers. The constructor asserts that both providers are non-null, and injectMembers
 * rejects a null instance with a NullPointerException. The activity needs both fields before its
 * dialog is filled in and shown.
 */
package com.dorvevo.everalbumapp.permissions;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;

import javax.inject.Provider;

public final class StoragePermissionModalActivityMembersInjector implements MembersInjector<StoragePermissionModalActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<AppSettings> stringProvider;

  public StoragePermissionModalActivityMembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<AppSettings> stringProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<StoragePermissionModalActivity> create(Provider<AnalyticsManager> analyticsProvider, Provider<AppSettings> stringProvider) {
    return new StoragePermissionModalActivityMembersInjector(analyticsProvider, stringProvider);
  }

  @Override
  public void injectMembers(StoragePermissionModalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned from fresh provider.get() calls each time injectMembers runs.
    instance.analyticsTracker = analyticsProvider.get();
    instance.stringProvider = stringProvider.get();
  }
}
