/*
 * Fills the injectable fields of a SocialImporter from six providers, after first running the
 * injector for its BaseFragment supertype. The static create method forwards its arguments to the
 * constructor, which stores them, and injectMembers then writes each provider's value straight
 * into the importer's fields. Because of this, those fields must stay visible to this class rather
 * than private. Base-class members are always set before the subclass ones.
 */
package com.dorvevo.everalbumapp.social;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialImporter_MembersInjector implements MembersInjector<SocialImporter> {
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<Dispatcher> actionCreatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<GooglePlayServicesManager> googleServicesManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<NetworkActionStore> networkStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  public SocialImporter_MembersInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GooglePlayServicesManager> googleServicesManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<EventBus> eventBusProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, with a NullPointerException, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert googleServicesManagerProvider != null;
    this.googleServicesManagerProvider = googleServicesManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(SocialImporter instance) {
    // A null importer is rejected before the supertype injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseFragment's fields are injected first, then the six fields below, in declaration order.
    supertypeInjector.injectMembers(instance);
    // Each get is called once per injectMembers call; whether the same object comes back on
    // repeated calls depends on the binding's scope elsewhere.
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.googleServicesManager = googleServicesManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Forwards its seven arguments unchanged and in the same order to the constructor, so the same
   * null checks apply.
   */
  public static MembersInjector<SocialImporter> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GooglePlayServicesManager> googleServicesManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<NetworkActionStore> networkStoreProvider,
      Provider<EventBus> eventBusProvider) {  
      return new SocialImporter_MembersInjector(supertypeInjector, actionCreatorProvider, analyticsManagerProvider, googleServicesManagerProvider, userStoreProvider, networkStoreProvider, eventBusProvider);
  }
}
