/*
 * Dagger member injector that fills UploadNotificationPresenter's two package-visible fields. Each
 * injectMembers call asks both providers for a value, so whether instances are shared depends on
 * how the providers are scoped.
 */
package com.dorvevo.everalbumapp.stores.upload;

import dagger.MembersInjector;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;

import javax.inject.Provider;

public final class UploadNotificationPresenterInjector implements MembersInjector<UploadNotificationPresenter> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<AppPreferences> preferencesProvider;

  public UploadNotificationPresenterInjector(Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppPreferences> preferencesProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider shows up later as a
    // NullPointerException inside injectMembers.
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<UploadNotificationPresenter> create(Provider<ConnectivityMonitor> connectivityMonitorProvider, Provider<AppPreferences> preferencesProvider) {  
      return new UploadNotificationPresenterInjector(connectivityMonitorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(UploadNotificationPresenter instance) {  
    // A null target fails at once with an explicit message instead of partway through the field
    // assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectivityMonitor = connectivityMonitorProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
