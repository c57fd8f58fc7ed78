/*
 * Fills the injectable fields of a SignUpFragment from seven providers, after first running the
 * injector for its BaseFragment supertype. The static create method only forwards its arguments to
 * the constructor, which stores them, and injectMembers then reads each provider and writes the
 * result straight into the fragment's fields. Because of this, those fields must stay visible to
 * this class rather than private. Base-class members are always set before the subclass ones.
 */
package com.dorvevo.everalbumapp.signup;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<Dispatcher> actionCreatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NetworkActionStore> networkStoreProvider;

  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;

  private final Provider<PermissionsManager> permissionsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserStore> userStoreProvider;

  public SignUpFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails with a NullPointerException on the first injectMembers call instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // A null fragment is rejected before the supertype injector or any provider is touched, so no
    // provider is asked for a value that would be thrown away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's fields are filled first, then the seven fields below, in the order they are
    // declared.
    supertypeInjector.injectMembers(instance);
    // Each provider's get is called once per injectMembers call; whether repeated calls return the
    // same object depends on how that binding is scoped elsewhere.
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.playServicesManager = playServicesManagerProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  /**
   * Passes its eight arguments to the constructor in the same order, so the constructor's null
   * checks apply here too.
   */
  public static MembersInjector<SignUpFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<GooglePlayServicesManager> playServicesManagerProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider) {  
      return new SignUpFragment_MembersInjector(supertypeInjector, actionCreatorProvider, analyticsManagerProvider, networkStoreProvider, playServicesManagerProvider, permissionsManagerProvider, eventBusProvider, userStoreProvider);
  }
}
