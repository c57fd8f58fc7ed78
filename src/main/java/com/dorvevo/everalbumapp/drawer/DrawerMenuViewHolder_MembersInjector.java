/*
 * Dagger members injector for DrawerMenuViewHolder. It holds the base class injector and one
 * provider per injected field. injectMembers first runs the base injector and then assigns all
 * five fields from their providers. create is the static factory that wires these together.
 */
package com.dorvevo.everalbumapp.drawer;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.payment.BillingHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerMenuViewHolder_MembersInjector implements MembersInjector<DrawerMenuViewHolder> {
  private final MembersInjector<DrawerViewHolder> supertypeInjector;
  private final Provider<BillingHelper> subscriptionHelperProvider;
  private final Provider<Dispatcher> actionCreatorProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<NetworkActionStore> networkStoreProvider;
  private final Provider<UserStore> userStoreProvider;

  public DrawerMenuViewHolder_MembersInjector(
      MembersInjector<DrawerViewHolder> supertypeInjector, 
      Provider<BillingHelper> subscriptionHelperProvider, 
      Provider<Dispatcher> actionCreatorProvider, 
      Provider<AnalyticsManager> analyticsManagerProvider, 
      Provider<NetworkActionStore> networkStoreProvider, 
      Provider<UserStore> userStoreProvider) {  
    // The asserts reject null providers only when the JVM runs with assertions enabled. Otherwise
    // a null is stored and fails later in injectMembers.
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
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(DrawerMenuViewHolder instance) {
    // Rejects a null target before any provider is consulted, so no provider is called for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields declared in DrawerViewHolder are set before the subclass's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether holders share one instance depends on the
    // provider's binding scope.
    instance.subscriptionHelper = subscriptionHelperProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  /**
   * Static factory used in place of the constructor; it adds no checks of its own.
   */
  public static MembersInjector<DrawerMenuViewHolder> create(
      MembersInjector<DrawerViewHolder> supertypeInjector, 
      Provider<BillingHelper> subscriptionHelperProvider, 
      Provider<Dispatcher> actionCreatorProvider, 
      Provider<AnalyticsManager> analyticsManagerProvider, 
      Provider<NetworkActionStore> networkStoreProvider, 
      Provider<UserStore> userStoreProvider) {  return new DrawerMenuViewHolder_MembersInjector(supertypeInjector, subscriptionHelperProvider, actionCreatorProvider, analyticsManagerProvider, networkStoreProvider, userStoreProvider);
  }
}
