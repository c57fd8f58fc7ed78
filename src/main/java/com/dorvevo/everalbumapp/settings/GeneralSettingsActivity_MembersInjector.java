/*
 * Gives a GeneralSettingsActivity its UserStore and EventBus: the constructor stores two
 * providers, and injectMembers assigns one get() from each, after rejecting a null target. The
 * EventBus comes from analyticsProvider and is stored in eventBusRegistry, not in a field named
 * after analytics.
 */
package com.dorvevo.everalbumapp.settings;

import dagger.MembersInjector;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.stores.UserStore;
import javax.inject.Provider;

public final class GeneralSettingsActivity_MembersInjector implements MembersInjector<GeneralSettingsActivity> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<EventBus> analyticsProvider;

  public GeneralSettingsActivity_MembersInjector(Provider<UserStore> userStoreProvider, Provider<EventBus> analyticsProvider) {
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<GeneralSettingsActivity> create(Provider<UserStore> userStoreProvider, Provider<EventBus> analyticsProvider) {
    return new GeneralSettingsActivity_MembersInjector(userStoreProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsActivity instance) {
    // The null check comes first, so neither provider is asked for a value when the target is
    // missing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
    instance.eventBusRegistry = analyticsProvider.get();
  }
}
