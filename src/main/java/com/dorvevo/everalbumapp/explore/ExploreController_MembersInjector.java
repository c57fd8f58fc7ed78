/*
 * Dagger members injector that fills eight non-private fields of an ExploreHomePresenter from
 * eight providers, one field per provider. The constructor stores the providers, and create is a
 * static factory over the same arguments. injectMembers pulls one value from each provider on
 * every call and writes it straight into the instance, so the target fields must be reachable from
 * this package.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.Gson;

import javax.inject.Provider;

import rx.Scheduler;

public final class ExploreController_MembersInjector implements MembersInjector<ExploreHomePresenter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Dispatcher> apiClientProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<StoreQueries> everStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public ExploreController_MembersInjector(Provider<Gson> gsonProvider,
      Provider<Dispatcher> apiClientProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    // These assert checks run only when assertions are enabled. Otherwise a null provider is
    // stored here and only fails with a NullPointerException when injectMembers calls get on it.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert everStoreProvider != null;
    this.everStoreProvider = everStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static MembersInjector<ExploreHomePresenter> create(Provider<Gson> gsonProvider,
      Provider<Dispatcher> apiClientProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {  
      return new ExploreController_MembersInjector(gsonProvider, apiClientProvider, analyticsProvider, everStoreProvider, eventBusProvider, preferencesProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  @Override
  public void injectMembers(ExploreHomePresenter instance) {
    // A null target is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs at every injection. Whether two presenters receive the same object depends on
    // how the provider is scoped, which this class does not decide.
    instance.gson = gsonProvider.get();
    // The Dispatcher provider fills the field named tracker, not a field named after the provider.
    instance.tracker = apiClientProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.store = everStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userPrefs = preferencesProvider.get();
    // The observe-scheduler provider fills mainScheduler and the subscribe-scheduler provider
    // fills ioScheduler. Swapping these two lines would swap the two schedulers the presenter
    // receives.
    instance.mainScheduler = observeSchedulerProvider.get();
    instance.ioScheduler = subscribeSchedulerProvider.get();
  }
}
