/*
 * Sets the five injectable fields of a LoginFragment after the BaseFragment injector has run,
 * taking each value from the provider handed to the constructor or to the static create method.
 * The field types match LoginFragment's declarations, such as a Dispatcher for actionCreator and a
 * NetworkActionStore for networkStore.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<Dispatcher> actionCreatorProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<NetworkActionStore> networkStoreProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<UserStore> userStoreProvider;

  public LoginFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) {  
    // Java checks these asserts only when assertions are enabled. Without them, a null provider is
    // kept and only fails when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class injection runs first, so inherited fields are ready before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    // A fresh get() per injection. Whether instances are shared between fragments is decided by
    // the provider's binding.
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<LoginFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) { 
    // Same as calling the constructor directly, including the asserts.
    return new LoginFragment_MembersInjector(supertypeInjector, actionCreatorProvider, analyticsManagerProvider, networkStoreProvider, eventBusProvider, userStoreProvider);
  }
}
