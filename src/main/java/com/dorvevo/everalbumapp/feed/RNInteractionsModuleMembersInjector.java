/*
 * Populates eight fields of an RNInteractionsModule, one per held Provider, each time
 * injectMembers runs. create and the constructor take the providers in the same fixed order and
 * store them unchanged, and injectMembers then calls get() on each in that order. Several fields
 * are named differently from their types: actionCreator holds a Dispatcher, subscriptionHelper a
 * BillingHelper, shareManager a MediaShareHelper and permissionsManager a PermissionHelper. The
 * field name alone therefore does not say what is stored.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.share.MediaShareHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RNInteractionsModuleMembersInjector implements MembersInjector<RNInteractionsModule> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<MediaShareHelper> shareManagerProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<Dispatcher> actionCreatorProvider;

  private final Provider<PermissionHelper> permissionsManagerProvider;

  private final Provider<BillingHelper> subscriptionHelperProvider;

  private final Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  /**
   * All eight provider types differ, so a misordered argument list fails to compile rather than
   * injecting the wrong object.
   */
  public RNInteractionsModuleMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MediaShareHelper> shareManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<BillingHelper> subscriptionHelperProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider) {
    // Each assert is checked only when Java assertions are enabled; with them off, a null provider
    // is kept and fails only when injectMembers calls it.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert subscriptionHelperProvider != null;
    this.subscriptionHelperProvider = subscriptionHelperProvider;
    assert activityLifecycleTrackerProvider != null;
    this.activityLifecycleTrackerProvider = activityLifecycleTrackerProvider;
  }

  public static MembersInjector<RNInteractionsModule> create(
      Provider<UserStore> userStoreProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<MediaShareHelper> shareManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<Dispatcher> actionCreatorProvider,
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<BillingHelper> subscriptionHelperProvider,
      Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider) {
    // Arguments are forwarded in declaration order, matching the constructor.
    return new RNInteractionsModuleMembersInjector(userStoreProvider, analyticsManagerProvider, shareManagerProvider, preferencesManagerProvider, actionCreatorProvider, permissionsManagerProvider, subscriptionHelperProvider, activityLifecycleTrackerProvider);
  }

  @Override
  public void injectMembers(RNInteractionsModule instance) {
    // The null target is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom, so if a provider throws partway, the fields above it are set
    // and the rest keep their prior values, which for a fresh instance is null.
    instance.userStore = userStoreProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.shareManager = shareManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.subscriptionHelper = subscriptionHelperProvider.get();
    instance.activityLifecycleTracker = activityLifecycleTrackerProvider.get();
  }
}
