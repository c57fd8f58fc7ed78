/*
 * Sets the six injectable fields of a VideosPresenter from Dagger providers, which the constructor
 * or the equivalent static create factory stores. injectMembers calls get() on each provider once
 * per injection, in field order. It rejects a null target with NullPointerException before
 * touching any field.
 */
package com.dorvevo.everalbumapp.home.videos;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;

public final class VideosPresenter_MembersInjector implements MembersInjector<VideosPresenter> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<BillingHelper> paymentManagerProvider;

  private final Provider<AppSettings> sessionProvider;

  private final Provider<CrashReporter> errorReporterProvider;

  public VideosPresenter_MembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<EventBus> eventBusProvider,
      Provider<BillingHelper> paymentManagerProvider,
      Provider<AppSettings> sessionProvider,
      Provider<CrashReporter> errorReporterProvider) {
    // Asserts fire only when assertions are enabled at runtime; without them a null provider is
    // stored and fails when injectMembers calls it.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert paymentManagerProvider != null;
    this.paymentManagerProvider = paymentManagerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert errorReporterProvider != null;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<VideosPresenter> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Dispatcher> dispatcherProvider,
      Provider<EventBus> eventBusProvider,
      Provider<BillingHelper> paymentManagerProvider,
      Provider<AppSettings> sessionProvider,
      Provider<CrashReporter> errorReporterProvider) {
    // create builds the same injector the constructor does and adds no caching.
    return new VideosPresenter_MembersInjector(analyticsProvider, dispatcherProvider, eventBusProvider, paymentManagerProvider, sessionProvider, errorReporterProvider);
  }

  @Override
  public void injectMembers(VideosPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.paymentManager = paymentManagerProvider.get();
    // sessionProvider supplies the AppSettings kept in sessionManager, from which startFreeTrial
    // reads the subscription SKU.
    instance.sessionManager = sessionProvider.get();
    instance.errorReporter = errorReporterProvider.get();
  }
}
