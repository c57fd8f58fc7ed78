/*
 * Fills the settings, experiments and eventBus fields of a DebugConsoleFragment from three
 * providers, which the injector holds for its whole lifetime. create and the constructor are two
 * ways to build the same injector. injectMembers asks each provider for a value on every call, so
 * a provider that returns new objects gives each injected fragment its own.
 */
package com.dorvevo.everalbumapp.settings.debug;

import dagger.MembersInjector;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import javax.inject.Provider;

public final class DebugConsoleFragment_MembersInjector implements MembersInjector<DebugConsoleFragment> {
  private final Provider<AppPreferences> settingsProvider;

  private final Provider<AppSettings> experimentsProvider;

  private final Provider<EventBus> eventBusProvider;

  public DebugConsoleFragment_MembersInjector(Provider<AppPreferences> settingsProvider,
      Provider<AppSettings> experimentsProvider, Provider<EventBus> eventBusProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert experimentsProvider != null;
    this.experimentsProvider = experimentsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DebugConsoleFragment> create(
      Provider<AppPreferences> settingsProvider, Provider<AppSettings> experimentsProvider,
      Provider<EventBus> eventBusProvider) {
    return new DebugConsoleFragment_MembersInjector(
        settingsProvider, experimentsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(DebugConsoleFragment instance) {
    // A null fragment fails with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the order settings, experiments, eventBus, so if a provider throws, the
    // fields after it stay unset.
    instance.settings = settingsProvider.get();
    instance.experiments = experimentsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
