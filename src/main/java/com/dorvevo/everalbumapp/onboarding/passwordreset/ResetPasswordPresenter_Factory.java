/*
 * Injects a Dispatcher and an EventBus into an existing ResetPasswordPresenter by setting its
 * package-visible fields from two providers.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements MembersInjector<ResetPasswordPresenter> {
  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<EventBus> busProvider;

  public ResetPasswordPresenter_Factory(Provider<Dispatcher> dispatcherProvider, Provider<EventBus> busProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, when get() is called.
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ResetPasswordPresenter> create(Provider<Dispatcher> dispatcherProvider, Provider<EventBus> busProvider) {
    return new ResetPasswordPresenter_Factory(dispatcherProvider, busProvider);
  }

  @Override
  public void injectMembers(ResetPasswordPresenter instance) {
    // A null presenter is rejected explicitly before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again, so whether instances are shared depends on the
    // providers' scope.
    instance.actionDispatcher = dispatcherProvider.get();
    instance.eventBus = busProvider.get();
  }
}
