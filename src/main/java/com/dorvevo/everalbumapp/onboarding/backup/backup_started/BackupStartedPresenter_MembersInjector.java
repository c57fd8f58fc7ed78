/*
 * Fills the six injectable fields of a BackupStartedPresenter from providers. create or the
 * constructor stores one Provider per field, and injectMembers assigns each provider's get result
 * to its field. The two schedulers share the type Provider<Scheduler>, so only argument order
 * tells the computation scheduler from the main one.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class BackupStartedPresenter_MembersInjector implements MembersInjector<BackupStartedPresenter> {
  /**
   * One provider per injected field, with names matching the field they fill.
   */
  private final Provider<ConnectivityMonitor> connectivityProvider;

  private final Provider<AppSettings> resourcesProvider;

  private final Provider<UserStore> storeProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public BackupStartedPresenter_MembersInjector(
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<AppSettings> resourcesProvider,
      Provider<UserStore> storeProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at injectMembers.
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert computationSchedulerProvider != null;
    this.computationSchedulerProvider = computationSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public void injectMembers(BackupStartedPresenter instance) {
    // Rejects a null instance before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectivity = connectivityProvider.get();
    instance.resources = resourcesProvider.get();
    instance.store = storeProvider.get();
    instance.analytics = analyticsProvider.get();
    // These two lines must keep each provider paired with its own field; swapping them would
    // compile, since both have the same type.
    instance.computationScheduler = computationSchedulerProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
  }

  public static MembersInjector<BackupStartedPresenter> create(
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<AppSettings> resourcesProvider,
      Provider<UserStore> storeProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new BackupStartedPresenter_MembersInjector(connectivityProvider, resourcesProvider, storeProvider, analyticsProvider, computationSchedulerProvider, mainSchedulerProvider);
  }
}
