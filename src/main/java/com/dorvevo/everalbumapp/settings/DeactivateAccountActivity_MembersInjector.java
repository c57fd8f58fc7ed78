/*
 * Fills five fields of a DeactivateAccountActivity from providers held since construction, with
 * create as a static shortcut to the constructor. injectMembers must receive a non-null activity,
 * and it overwrites all five fields on every call, one get() per provider. Provider names do not
 * match what they supply: preferencesProvider gives the Dispatcher stored in actionCreator,
 * analyticsProvider gives the EventBus, and userManagerProvider gives the CountFormatter.
 */
package com.dorvevo.everalbumapp.settings;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import javax.inject.Provider;

public final class DeactivateAccountActivity_MembersInjector implements MembersInjector<DeactivateAccountActivity> {
  private final Provider<Dispatcher> preferencesProvider;

  private final Provider<EventBus> analyticsProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AnalyticsManager> eventTrackerProvider;

  private final Provider<CountFormatter> userManagerProvider;

  /**
   * Parameter order is positional and must match create. For example, the fourth argument,
   * eventTrackerProvider, is the one whose AnalyticsManager ends up in analytics. The asserts run
   * only when assertions are enabled.
   */
  public DeactivateAccountActivity_MembersInjector(Provider<Dispatcher> preferencesProvider, Provider<EventBus> analyticsProvider, Provider<UserStore> userStoreProvider, Provider<AnalyticsManager> eventTrackerProvider, Provider<CountFormatter> userManagerProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<DeactivateAccountActivity> create(Provider<Dispatcher> preferencesProvider, Provider<EventBus> analyticsProvider, Provider<UserStore> userStoreProvider, Provider<AnalyticsManager> eventTrackerProvider, Provider<CountFormatter> userManagerProvider) {
    return new DeactivateAccountActivity_MembersInjector(preferencesProvider, analyticsProvider, userStoreProvider, eventTrackerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(DeactivateAccountActivity instance) {
    // A null target throws before any provider is touched, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs once per injection. Whether two activities share an instance depends
    // entirely on the provider passed in.
    instance.actionCreator = preferencesProvider.get();
    instance.eventBus = analyticsProvider.get();
    instance.settingsStore = userStoreProvider.get();
    instance.analytics = eventTrackerProvider.get();
    instance.countFormatter = userManagerProvider.get();
  }
}
