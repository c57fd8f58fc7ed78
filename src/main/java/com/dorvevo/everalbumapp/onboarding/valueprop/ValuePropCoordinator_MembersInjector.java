/*
 * Supplies the three injected fields of ValuePropCoordinator; the coordinator's constructor runs
 * this through its component. The provider named sessionProvider supplies the CountFormatter that
 * is stored in countFormatter.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills photoLoader, countFormatter and analytics on a ValuePropCoordinator from providers, one get() per
 * field per injection.
 */
public final class ValuePropCoordinator_MembersInjector implements MembersInjector<ValuePropCoordinator> {

  private final Provider<ImageLoaderProvider> photoLoaderProvider;
  private final Provider<CountFormatter> sessionProvider;
  private final Provider<AnalyticsManager> analyticsProvider;

  public ValuePropCoordinator_MembersInjector(Provider<ImageLoaderProvider> photoLoaderProvider,
      Provider<CountFormatter> sessionProvider, Provider<AnalyticsManager> analyticsProvider) {
    // An assert check runs only when assertions are enabled, so otherwise a null provider goes
    // unnoticed until injectMembers calls get() on it.
    assert photoLoaderProvider != null;
    this.photoLoaderProvider = photoLoaderProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ValuePropCoordinator> create(Provider<ImageLoaderProvider> photoLoaderProvider,
      Provider<CountFormatter> sessionProvider,
      Provider<AnalyticsManager> analyticsProvider) {
      return new ValuePropCoordinator_MembersInjector(photoLoaderProvider, sessionProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ValuePropCoordinator instance) {
    // A null instance is rejected before any provider is touched, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.photoLoader = photoLoaderProvider.get();
    instance.countFormatter = sessionProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
