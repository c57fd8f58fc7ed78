/*
 * Dagger members injector for ExploreCollectionPresenter. It stores seven providers and, on each
 * injectMembers call, writes one value from each straight into the presenter's fields: tracker,
 * analytics, store, event bus, crash reporter and the two schedulers. Because it assigns the
 * fields directly, they must remain non-private and in this package, and a renamed field needs the
 * matching line here changed too.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

import rx.Scheduler;

public final class ExploreCollectionPresenterMembersInjector
    implements MembersInjector<ExploreCollectionPresenter> {
  private final Provider<Dispatcher> trackerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<StoreQueries> storeProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CrashReporter> errorLoggerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * The asserts run only with assertions enabled. The two Scheduler providers share a type, so
   * only their position tells main from io.
   */
  public ExploreCollectionPresenterMembersInjector(
      Provider<Dispatcher> trackerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> storeProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReporter> errorLoggerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert errorLoggerProvider != null;
    this.errorLoggerProvider = errorLoggerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Mirrors the constructor's argument order exactly.
   */
  public static MembersInjector<ExploreCollectionPresenter> create(
      Provider<Dispatcher> trackerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> storeProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReporter> errorLoggerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new ExploreCollectionPresenterMembersInjector(
        trackerProvider,
        analyticsProvider,
        storeProvider,
        eventBusProvider,
        errorLoggerProvider,
        mainSchedulerProvider,
        ioSchedulerProvider);
  }

  @Override
  public void injectMembers(ExploreCollectionPresenter instance) {
    // A null target fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called on every injection, so unscoped bindings hand out new
    // instances each time.
    instance.tracker = trackerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.store = storeProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.errorLogger = errorLoggerProvider.get();
    // Main and io schedulers land in separate fields; swapping these two lines would run store
    // work and view updates on the wrong threads.
    instance.mainScheduler = mainSchedulerProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
  }
}
