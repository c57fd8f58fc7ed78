/*
 * Fills the injectable fields of an EmailSignUpFragment from a set of providers. The static create
 * method builds the injector. injectMembers first delegates to the BaseFragment injector and then
 * assigns each of the fragment's own five fields from its provider, so inherited fields are set
 * before the subclass's.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailSignUpFragment_MembersInjector implements MembersInjector<EmailSignUpFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<NetworkStore> networkStoreProvider;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<UserStore> userStoreProvider;

  public EmailSignUpFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkStore> networkStoreProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // as is and fails later, on the first injectMembers call that reaches it.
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
  public void injectMembers(EmailSignUpFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so anything BaseFragment declares is in place before the fields below are
    // assigned.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() anew. Whether two fragments receive the same object depends on
    // how the provider is bound, not on this class.
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<EmailSignUpFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkStore> networkStoreProvider,
      Provider<EverEventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) { 
    // A plain pass-through to the constructor, so both paths apply the same null asserts.
    return new EmailSignUpFragment_MembersInjector(supertypeInjector, actionCreatorProvider, analyticsManagerProvider, networkStoreProvider, eventBusProvider, userStoreProvider);
  }
}
