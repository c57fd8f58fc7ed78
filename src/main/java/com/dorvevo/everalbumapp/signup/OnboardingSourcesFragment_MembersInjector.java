/*
 * Fills the injected fields of an OnboardingSourcesFragment. The constructor, or the static create
 * factory, stores one injector for the BaseFragment part and six providers, one for each field.
 * Each injectMembers call first runs the supertype injector, then asks every provider for a value
 * and writes it to the matching field, so inherited fields are set before the subclass ones. The
 * injector keeps no other state and can be reused for any number of fragments.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.NetworkStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingSourcesFragment_MembersInjector implements MembersInjector<OnboardingSourcesFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<NetworkStore> networkStoreProvider;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<ActionCreator> actionCreatorProvider;

  public OnboardingSourcesFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<NetworkStore> networkStoreProvider, Provider<EverEventBus> eventBusProvider, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ActionCreator> actionCreatorProvider) {    
    // These assert checks run only when the JVM has assertions enabled; otherwise a null argument
    // is stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;    
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;    
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;    
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;    
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;    
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;    
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
  }

  @Override
  public void injectMembers(OnboardingSourcesFragment instance) {
    // A null fragment is rejected with a NullPointerException carrying its own message, before the
    // supertype injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs first so the fields declared on BaseFragment are in place before the six subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);    
    // Provider.get() is called once per field on every injection, so whether two fragments share
    // an instance depends on how each provider is scoped.
    instance.networkStore = networkStoreProvider.get();    
    instance.eventBus = eventBusProvider.get();    
    instance.playServicesManager = playServicesManagerProvider.get();    
    instance.permissionsManager = permissionsManagerProvider.get();    
    instance.analyticsManager = analyticsManagerProvider.get();    
    instance.actionCreator = actionCreatorProvider.get();  
  }

  /**
   * Static factory that is the same as calling the constructor with these seven arguments in this
   * order.
   */
  public static MembersInjector<OnboardingSourcesFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<NetworkStore> networkStoreProvider, Provider<EverEventBus> eventBusProvider, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ActionCreator> actionCreatorProvider) {  
      return new OnboardingSourcesFragment_MembersInjector(supertypeInjector, networkStoreProvider, eventBusProvider, playServicesManagerProvider, permissionsManagerProvider, analyticsManagerProvider, actionCreatorProvider);
  }
}
