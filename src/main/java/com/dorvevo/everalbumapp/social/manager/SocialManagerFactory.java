/*
 * Builds SocialManager instances for Dagger. The constructor stores three providers, and each
 * get() call takes one value from each provider and passes them to the SocialManager constructor
 * in this order: dispatcher, event bus, crash reporter.
 */
package com.dorvevo.everalbumapp.social.manager;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.CrashReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building a SocialManager from the dispatcher, the event bus and the crash
 * reporter.
 */
public final class SocialManagerFactory implements Factory<SocialManager> {
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<CrashReporter> errorReporterProvider;

  public SocialManagerFactory(Provider<Dispatcher> dispatcherProvider,
      Provider<EventBus> eventBusProvider, Provider<CrashReporter> errorReporterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in get().
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert errorReporterProvider != null;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public SocialManager get() {
    // Builds a new SocialManager on every call; whether the three dependencies are shared is up to
    // their providers.
    return new SocialManager(dispatcherProvider.get(), eventBusProvider.get(), errorReporterProvider.get());
  }

  public static Factory<SocialManager> create(Provider<Dispatcher> dispatcherProvider,
      Provider<EventBus> eventBusProvider, Provider<CrashReporter> errorReporterProvider) {
    return new SocialManagerFactory(dispatcherProvider, eventBusProvider, errorReporterProvider);
  }
}
