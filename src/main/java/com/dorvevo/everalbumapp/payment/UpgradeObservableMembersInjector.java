/*
 * Dagger members injector for UpgradeObservable. It holds one provider for each injected field
 * and, in injectMembers, assigns store, analytics, preferences, context and scheduler from them.
 * UpgradeObservable's constructor reaches this injector through the app component, so every new
 * instance is filled here, including the ones returned by upgradeWithMessage.
 */
package com.dorvevo.everalbumapp.payment;

import dagger.MembersInjector;
import android.content.Context;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import javax.inject.Provider;
import rx.Scheduler;

public final class UpgradeObservableMembersInjector implements MembersInjector<UpgradeObservable> {
  private final Provider<UserStore> storeProvider;
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<ActivityLifecycleTracker> preferencesProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Scheduler> schedulerProvider;

  /**
   * Assertions run only when the JVM enables them. Otherwise a null provider is stored and fails
   * later, when injection calls get on it.
   */
  public UpgradeObservableMembersInjector(Provider<UserStore> storeProvider, Provider<AnalyticsManager> analyticsProvider, Provider<ActivityLifecycleTracker> preferencesProvider, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<UpgradeObservable> create(Provider<UserStore> storeProvider, Provider<AnalyticsManager> analyticsProvider, Provider<ActivityLifecycleTracker> preferencesProvider, Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider) {
    return new UpgradeObservableMembersInjector(storeProvider, analyticsProvider, preferencesProvider, contextProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(UpgradeObservable instance) {
    // Rejecting null up front gives a clear message instead of a failure on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a fresh get() on every injection, so sharing across instances depends on
    // each provider's scope.
    instance.store = storeProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.context = contextProvider.get();
    instance.scheduler = schedulerProvider.get();
  }

}
