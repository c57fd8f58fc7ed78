/*
 * Dagger members injector for LightboxPresenter that holds one provider per dependency.
 * injectMembers pulls a value from each provider and writes it straight into the presenter's
 * package-visible fields, in declaration order. The static create method is a factory that only
 * calls the constructor.
 */
package com.dorvevo.everalbumapp.lightbox;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

import rx.Scheduler;

public final class LightboxPresenterInjector implements MembersInjector<LightboxPresenter> {
  private final Provider<Dispatcher> actionDispatcherProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<DeleteMessages> deleteMessagesProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<StoreQueries> memorableStoreProvider;

  private final Provider<UserStore> sessionStoreProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * The asserts check for null providers only when JVM assertions are enabled; otherwise a null
   * provider surfaces later as a NullPointerException in injectMembers.
   */
  public LightboxPresenterInjector(Provider<Dispatcher> actionDispatcherProvider, Provider<AnalyticsManager> analyticsProvider, Provider<DeleteMessages> deleteMessagesProvider, Provider<EventBus> eventBusProvider, Provider<StoreQueries> memorableStoreProvider, Provider<UserStore> sessionStoreProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {  
    assert actionDispatcherProvider != null;
    this.actionDispatcherProvider = actionDispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert deleteMessagesProvider != null;
    this.deleteMessagesProvider = deleteMessagesProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert memorableStoreProvider != null;
    this.memorableStoreProvider = memorableStoreProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  public static MembersInjector<LightboxPresenter> create(Provider<Dispatcher> actionDispatcherProvider, Provider<AnalyticsManager> analyticsProvider, Provider<DeleteMessages> deleteMessagesProvider, Provider<EventBus> eventBusProvider, Provider<StoreQueries> memorableStoreProvider, Provider<UserStore> sessionStoreProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {  
      return new LightboxPresenterInjector(actionDispatcherProvider, analyticsProvider, deleteMessagesProvider, eventBusProvider, memorableStoreProvider, sessionStoreProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(LightboxPresenter instance) {
    // Rejects a null target before any provider is read, so no provider is called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs on every injection, so whether two presenters share an instance depends on
    // how the provider is scoped.
    instance.actionDispatcher = actionDispatcherProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.deleteMessages = deleteMessagesProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.memorableStore = memorableStoreProvider.get();
    instance.sessionStore = sessionStoreProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
  }
}
