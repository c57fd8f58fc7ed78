/*
 * Fills three fields of a BiometricConsentSettingsActivity from providers stored at construction.
 * create simply forwards to the constructor, and each injectMembers call takes one get() from
 * every provider and assigns it. Field names do not follow the types: the Dispatcher comes from
 * preferencesProvider and goes into actionCreator, and the EventBus comes from analyticsProvider
 * and goes into eventBus.
 */
package com.dorvevo.everalbumapp.settings;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.stores.UserStore;
import javax.inject.Provider;

public final class BiometricConsentSettingsActivity_MembersInjector implements MembersInjector<BiometricConsentSettingsActivity> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<Dispatcher> preferencesProvider;

  private final Provider<EventBus> analyticsProvider;

  public BiometricConsentSettingsActivity_MembersInjector(Provider<UserStore> userStoreProvider, Provider<Dispatcher> preferencesProvider, Provider<EventBus> analyticsProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and fails with a NullPointerException at its first get().
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BiometricConsentSettingsActivity> create(Provider<UserStore> userStoreProvider, Provider<Dispatcher> preferencesProvider, Provider<EventBus> analyticsProvider) {
    return new BiometricConsentSettingsActivity_MembersInjector(userStoreProvider, preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(BiometricConsentSettingsActivity instance) {
    // Fails fast with a clear message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsStore = userStoreProvider.get();
    instance.actionCreator = preferencesProvider.get();
    instance.eventBus = analyticsProvider.get();
  }
}
