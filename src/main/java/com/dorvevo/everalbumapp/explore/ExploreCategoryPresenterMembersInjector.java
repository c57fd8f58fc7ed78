/*
 * Dagger members injector for ExploreCategoryPresenter. It keeps one Provider per dependency and,
 * in injectMembers, writes a fresh value from each straight into the presenter's fields. Those
 * fields must therefore stay reachable from this package. The gson field is not declared in the
 * presenter itself, so it comes from its SnapshotConverter base.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.Gson;

import javax.inject.Provider;

import rx.Scheduler;

public final class ExploreCategoryPresenterMembersInjector
    implements MembersInjector<ExploreCategoryPresenter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Dispatcher> trackerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<StoreQueries> storeProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Each provider is checked only when assertions are enabled. A null one otherwise surfaces later
   * as a failure in injectMembers.
   */
  public ExploreCategoryPresenterMembersInjector(
      Provider<Gson> gsonProvider,
      Provider<Dispatcher> trackerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; the two scheduler providers
   * are told apart only by position.
   */
  public static MembersInjector<ExploreCategoryPresenter> create(
      Provider<Gson> gsonProvider,
      Provider<Dispatcher> trackerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> storeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new ExploreCategoryPresenterMembersInjector(
        gsonProvider,
        trackerProvider,
        analyticsProvider,
        storeProvider,
        mainSchedulerProvider,
        ioSchedulerProvider);
  }

  @Override
  public void injectMembers(ExploreCategoryPresenter instance) {
    // A null target fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes go in declaration order. Each get may create or look up a value, depending on how the
    // provider is bound.
    instance.gson = gsonProvider.get();
    instance.tracker = trackerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.store = storeProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
  }
}
