/*
 * Fills the five injected fields of EmailSignUpFragment from providers supplied at construction.
 * create builds an instance, and injectMembers takes a value from each provider at injection time
 * and assigns it straight to the fragment's package-visible field.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EmailSignUpFragment_Factory implements MembersInjector<EmailSignUpFragment> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<NetworkActionStore> userStoreProvider;

  private final Provider<UserStore> sessionProvider;

  public EmailSignUpFragment_Factory(Provider<Dispatcher> dispatcherProvider, 
      Provider<AnalyticsManager> analyticsProvider, 
      Provider<NetworkActionStore> userStoreProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserStore> sessionProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(EmailSignUpFragment instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per field on each injection, so the provider alone decides whether
    // fragments share one instance.
    instance.dispatcher = dispatcherProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.session = sessionProvider.get();
  }

  /**
   * Parameters come in the same order as the constructor's: dispatcher, analytics, user store,
   * event bus, session.
   */
  public static MembersInjector<EmailSignUpFragment> create(
      Provider<Dispatcher> dispatcherProvider, 
      Provider<AnalyticsManager> analyticsProvider, 
      Provider<NetworkActionStore> userStoreProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<UserStore> sessionProvider) {    return new EmailSignUpFragment_Factory(
        dispatcherProvider, 
        analyticsProvider, 
        userStoreProvider, 
        eventBusProvider, 
        sessionProvider);
  }
}
