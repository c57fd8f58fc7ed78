/*
 * Dagger factory that builds a new LocalFolderPreferenceManager on every get(), taking each of the
 * four dependencies from its provider at that moment, so nothing is cached here. create is a
 * static shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.stores.upload;

import dagger.internal.Factory;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import javax.inject.Provider;

public final class LocalFolderPreferenceManagerFactory implements Factory<LocalFolderPreferenceManager> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<StoreQueries> everStoreProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Supplies the UserStore passed as the manager's fourth constructor argument.
   */
  private final Provider<UserStore> settingsProvider;

  public LocalFolderPreferenceManagerFactory(
      Provider<AppPreferences> preferencesProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<UserStore> settingsProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, inside get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert everStoreProvider != null;
    this.everStoreProvider = everStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LocalFolderPreferenceManager get() {
    // The manager's constructor loads the folder map from preferences, so each get() also reads
    // the stored map.
    return new LocalFolderPreferenceManager(preferencesProvider.get(), everStoreProvider.get(), analyticsProvider.get(), settingsProvider.get());  }

  public static Factory<LocalFolderPreferenceManager> create(
      Provider<AppPreferences> preferencesProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<UserStore> settingsProvider) {
    return new LocalFolderPreferenceManagerFactory(preferencesProvider, everStoreProvider, analyticsProvider, settingsProvider);
  }
}
