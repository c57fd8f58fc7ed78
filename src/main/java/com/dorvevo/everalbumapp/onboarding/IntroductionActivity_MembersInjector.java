/*
 * Fills the dependency fields of an IntroductionActivity from eight providers. create and the
 * constructor only store the providers; nothing is fetched until injectMembers. That method calls
 * get() on each provider once per injection and assigns the result to the matching field. One
 * injector can therefore be reused for many activity instances, each receiving whatever its
 * providers return at that moment.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IntroductionActivity_MembersInjector implements MembersInjector<IntroductionActivity> {
  /**
   * One provider per injected field, in the same order as the constructor parameters and the
   * assignments in injectMembers.
   */
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<PermissionHelper> permissionsHelperProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AppPreferences> sessionProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityLifecycleTracker> activityStackProvider;

  private final Provider<rx.Scheduler> schedulerProvider;

  public IntroductionActivity_MembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<PermissionHelper> permissionsHelperProvider, Provider<Dispatcher> dispatcherProvider, Provider<UserStore> userStoreProvider, Provider<AppPreferences> sessionProvider, Provider<EventBus> eventBusProvider, Provider<ActivityLifecycleTracker> activityStackProvider, Provider<rx.Scheduler> schedulerProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // only surfaces as a NullPointerException when injectMembers calls get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert permissionsHelperProvider != null;
    this.permissionsHelperProvider = permissionsHelperProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert activityStackProvider != null;
    this.activityStackProvider = activityStackProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Takes the providers in constructor order and adds no checks beyond the constructor's.
   */
  public static MembersInjector<IntroductionActivity> create(Provider<AnalyticsManager> analyticsProvider, Provider<PermissionHelper> permissionsHelperProvider, Provider<Dispatcher> dispatcherProvider, Provider<UserStore> userStoreProvider, Provider<AppPreferences> sessionProvider, Provider<EventBus> eventBusProvider, Provider<ActivityLifecycleTracker> activityStackProvider, Provider<rx.Scheduler> schedulerProvider) {  
      return new IntroductionActivity_MembersInjector(analyticsProvider, permissionsHelperProvider, dispatcherProvider, userStoreProvider, sessionProvider, eventBusProvider, activityStackProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(IntroductionActivity instance) {
    // A null target fails at once with an explicit message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow constructor order; if a get() throws, the fields above keep their new
    // values and those below are left untouched.
    instance.analytics = analyticsProvider.get();
    instance.permissionsHelper = permissionsHelperProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.session = sessionProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.activityStack = activityStackProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
