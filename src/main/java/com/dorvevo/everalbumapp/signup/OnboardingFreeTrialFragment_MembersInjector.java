/*
 * Fills the fragment's injected fields from providers handed in at construction. injectMembers
 * first runs the BaseFragment injector, so inherited fields are set before this class's own six
 * fields. Each of those six is then taken from its provider with get() on every call. create is a
 * static factory that forwards its arguments unchanged to the constructor.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFreeTrialFragment_MembersInjector implements MembersInjector<OnboardingFreeTrialFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<SubscriptionHelper> subscriptionHelperProvider;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<NetworkStore> networkStoreProvider;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<UserStore> userStoreProvider;

  public OnboardingFreeTrialFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<SubscriptionHelper> subscriptionHelperProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkStore> networkStoreProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null argument is
    // accepted here and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert subscriptionHelperProvider != null;
    this.subscriptionHelperProvider = subscriptionHelperProvider;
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
  public void injectMembers(OnboardingFreeTrialFragment instance) {
    // A null instance is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's injected fields are filled before this subclass's own, following the class
    // hierarchy order.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether two fragments share one SubscriptionHelper
    // depends on the provider's scoping, not on this class.
    instance.subscriptionHelper = subscriptionHelperProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<OnboardingFreeTrialFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<SubscriptionHelper> subscriptionHelperProvider, Provider<ActionCreator> actionCreatorProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<NetworkStore> networkStoreProvider, Provider<EverEventBus> eventBusProvider, Provider<UserStore> userStoreProvider) {  
      return new OnboardingFreeTrialFragment_MembersInjector(supertypeInjector, subscriptionHelperProvider, actionCreatorProvider, analyticsManagerProvider, networkStoreProvider, eventBusProvider, userStoreProvider);
  }
}
