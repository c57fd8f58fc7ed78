/*
 * Dagger members injector for PhotosPresenter. PhotosPresenter's constructor runs it through the
 * inject call on InjectionComponent. It calls get() once on each of its three providers, for the
 * dispatcher, analytics and event bus, and assigns the results to the presenter's package-private
 * fields. create is a static factory identical to the constructor.
 */
package com.dorvevo.everalbumapp.home.photos;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosPresenter_MembersInjector implements MembersInjector<PhotosPresenter> {
  private final Provider<Dispatcher> actionDispatcherProvider;
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<EventBus> eventBusProvider;

  public PhotosPresenter_MembersInjector(
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert actionDispatcherProvider != null;
    this.actionDispatcherProvider = actionDispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PhotosPresenter> create(
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider) {
    return new PhotosPresenter_MembersInjector(actionDispatcherProvider, analyticsProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PhotosPresenter instance) {
    // A null presenter is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.actionDispatcher = actionDispatcherProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
