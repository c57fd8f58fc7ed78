/*
 * Dagger factory for AuthResultHelper. Each get call builds a new helper from the current
 * dispatcher and event bus, so whether a helper is shared depends on how the binding is scoped.
 */
package com.dorvevo.everalbumapp.social.auth;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building an AuthResultHelper from the dispatcher and the event bus.
 */
public final class SocialApiFactory implements Factory<AuthResultHelper> {
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<EventBus> eventBusProvider;

  public SocialApiFactory(Provider<Dispatcher> dispatcherProvider, Provider<EventBus> eventBusProvider) {
    // Runs only when assertions are enabled.
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AuthResultHelper get() {
    // Each call makes a new instance with its own callback manager and importing flag.
    return new AuthResultHelper(dispatcherProvider.get(), eventBusProvider.get());
  }

  public static Factory<AuthResultHelper> create(
      Provider<Dispatcher> dispatcherProvider, Provider<EventBus> eventBusProvider) {
    return new SocialApiFactory(dispatcherProvider, eventBusProvider);
  }
}
