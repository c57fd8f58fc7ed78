/*
 * Dagger members injector that fills DorvevoApp's analyticsManager and userStore fields from
 * providers, after running the injector for the Application supertype.
 */
package com.dorvevo.everalbumapp;

import android.app.Application;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DorvevoApp_MembersInjector implements MembersInjector<DorvevoApp> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<UserStore> userStoreProvider;

  public DorvevoApp_MembersInjector(MembersInjector<Application> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserStore> userStoreProvider) {  
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and throws later, when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(DorvevoApp instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first. Then each field receives a get() from its provider, so
    // whether instances are shared depends on that provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<DorvevoApp> create(MembersInjector<Application> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserStore> userStoreProvider) {  
    return new DorvevoApp_MembersInjector(supertypeInjector, analyticsManagerProvider, userStoreProvider);
  }
}
