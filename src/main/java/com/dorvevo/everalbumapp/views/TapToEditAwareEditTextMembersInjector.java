/*
 * Wires a TapToEditAwareEditText to an EventBus and an AnalyticsManager by reading each from its
 * Provider and storing it in the view's bus and analytics fields.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TapToEditAwareEditTextMembersInjector implements MembersInjector<TapToEditAwareEditText> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AnalyticsManager> analyticsProvider;

  public TapToEditAwareEditTextMembersInjector(Provider<EventBus> eventBusProvider, Provider<AnalyticsManager> analyticsProvider) {  
    // Assertions are disabled by default, so these checks may not run and a null provider would
    // surface only at injection.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<TapToEditAwareEditText> create(Provider<EventBus> eventBusProvider, Provider<AnalyticsManager> analyticsProvider) {  
      return new TapToEditAwareEditTextMembersInjector(eventBusProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(TapToEditAwareEditText instance) {  
    // Rejecting null up front keeps either field from being set on a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches new values from the providers, so reinjecting the same view may replace
    // its bus and analytics references.
    instance.bus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
