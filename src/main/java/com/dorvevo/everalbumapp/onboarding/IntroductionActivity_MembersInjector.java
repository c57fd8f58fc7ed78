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

/**
 * Fills IntroductionActivity's fields, one provider per field, calling get() on every injection.
 */
public final class IntroductionActivity_MembersInjector implements MembersInjector<IntroductionActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<PermissionHelper> permissionManagerProvider;

  private final Provider<Dispatcher> socialAuthManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<AppPreferences> settingsStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ActivityLifecycleTracker> applicationComponentProvider;

  private final Provider<rx.Scheduler> subscriptionProvider;

  /**
   * The asserts check only when assertions are enabled. Otherwise a null provider is stored and
   * fails on its first get().
   */
  public IntroductionActivity_MembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<PermissionHelper> permissionManagerProvider, Provider<Dispatcher> socialAuthManagerProvider, Provider<UserStore> userStoreProvider, Provider<AppPreferences> settingsStoreProvider, Provider<EventBus> eventBusProvider, Provider<ActivityLifecycleTracker> applicationComponentProvider, Provider<rx.Scheduler> subscriptionProvider) {  
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert socialAuthManagerProvider != null;
    this.socialAuthManagerProvider = socialAuthManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert applicationComponentProvider != null;
    this.applicationComponentProvider = applicationComponentProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
  }

  /**
   * Same as calling the constructor, and the arguments go in the same order.
   */
  public static MembersInjector<IntroductionActivity> create(Provider<AnalyticsManager> analyticsProvider, Provider<PermissionHelper> permissionManagerProvider, Provider<Dispatcher> socialAuthManagerProvider, Provider<UserStore> userStoreProvider, Provider<AppPreferences> settingsStoreProvider, Provider<EventBus> eventBusProvider, Provider<ActivityLifecycleTracker> applicationComponentProvider, Provider<rx.Scheduler> subscriptionProvider) {  
      return new IntroductionActivity_MembersInjector(analyticsProvider, permissionManagerProvider, socialAuthManagerProvider, userStoreProvider, settingsStoreProvider, eventBusProvider, applicationComponentProvider, subscriptionProvider);
  }

  @Override
  public void injectMembers(IntroductionActivity instance) {
    // A null instance is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider names do not match the fields they fill, so match them by type and position. For
    // example, socialAuthManagerProvider fills dispatcher.
    instance.analytics = analyticsProvider.get();
    instance.permissionsHelper = permissionManagerProvider.get();
    instance.dispatcher = socialAuthManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.session = settingsStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.activityStack = applicationComponentProvider.get();
    instance.scheduler = subscriptionProvider.get();
  }
}
