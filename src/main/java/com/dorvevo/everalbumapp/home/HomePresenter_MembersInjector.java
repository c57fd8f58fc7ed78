/*
 * Assigns HomePresenter's five injectable fields from the providers it was built with. Each
 * injectMembers call asks every provider for a value, so whether the presenter gets shared or new
 * objects depends on how each provider is bound. The fields it writes are package-private on
 * HomePresenter, which is why the injector lives in the same package.
 */
package com.dorvevo.everalbumapp.home;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CrashReporter> loggerProvider;

  private final Provider<AppPreferences> userSessionProvider;

  public HomePresenter_MembersInjector(
      Provider<Dispatcher> dispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReporter> loggerProvider,
      Provider<AppPreferences> userSessionProvider) {
    // Java assert statements run only when assertions are enabled, so with them off a null
    // provider fails only later, in injectMembers.
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<HomePresenter> create(
      Provider<Dispatcher> dispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReporter> loggerProvider,
      Provider<AppPreferences> userSessionProvider) {
    return new HomePresenter_MembersInjector(
        dispatcherProvider,
        analyticsProvider,
        eventBusProvider,
        loggerProvider,
        userSessionProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order follows the provider order; userSessionProvider feeds the preferences
    // field.
    instance.dispatcher = dispatcherProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.logger = loggerProvider.get();
    instance.preferences = userSessionProvider.get();
  }
}
