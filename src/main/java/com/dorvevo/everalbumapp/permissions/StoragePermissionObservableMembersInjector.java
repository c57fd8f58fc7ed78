/*
 * Sets StoragePermissionObservable's package-visible dispatcher and analyticsTracker fields from
 * two Providers. The constructor asserts that both providers are non-null, and injectMembers
 * rejects a null instance with a NullPointerException. The observable's constructor needs these
 * fields set before withLocalSync and withResultTracking read them.
 */
package com.dorvevo.everalbumapp.permissions;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class StoragePermissionObservableMembersInjector implements MembersInjector<StoragePermissionObservable> {
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<AnalyticsManager> analyticsProvider;

  public StoragePermissionObservableMembersInjector(Provider<Dispatcher> dispatcherProvider, Provider<AnalyticsManager> analyticsProvider) {  
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<StoragePermissionObservable> create(Provider<Dispatcher> dispatcherProvider, Provider<AnalyticsManager> analyticsProvider) {
    return new StoragePermissionObservableMembersInjector(dispatcherProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(StoragePermissionObservable instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields come from fresh provider.get() calls, and they are filled in for every
    // construction, including each decorated copy.
    instance.dispatcher = dispatcherProvider.get();
    instance.analyticsTracker = analyticsProvider.get();
  }
}
