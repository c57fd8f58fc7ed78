/*
 * Dagger factory that builds a new NetworkConnectivityMonitor on each get() from the current
 * context and preferences providers. Any reuse of one monitor depends on how the component scopes
 * this binding.
 */
package com.dorvevo.everalbumapp.stores.upload.connectivity;

import android.content.Context;

import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectivityMonitorFactory implements Factory<NetworkConnectivityMonitor> {
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> settingsProvider;

  public NetworkConnectivityMonitorFactory(Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public NetworkConnectivityMonitor get() {  
    // Nothing is cached here; each call gives a separate monitor.
    return new NetworkConnectivityMonitor(contextProvider.get(), settingsProvider.get());  
  }

  public static Factory<NetworkConnectivityMonitor> create(Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {  
      return new NetworkConnectivityMonitorFactory(contextProvider, settingsProvider);
  }
}
