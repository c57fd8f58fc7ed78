/*
 * Fills a FreeSpacePresenter's package-visible fields from nine providers. The presenter's
 * constructor passes itself in through the injection component. Each injectMembers call pulls one
 * fresh value from every provider and assigns it to the matching field.
 */
package com.dorvevo.everalbumapp.freespace;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class FreeSpacePresenter_MembersInjector implements MembersInjector<FreeSpacePresenter> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<StoreQueries> memorableStoreProvider;
  private final Provider<UserStore> settingsStoreProvider;
  private final Provider<AppPreferences> sessionProvider;
  private final Provider<FreeSpaceInfoProvider> freeSpaceProvider;
  /**
   * Supplies the presenter's mediaStoreHelper field.
   */
  private final Provider<MediaStoreHelper> routerProvider;
  /**
   * Supplies the presenter's displayHelper field.
   */
  private final Provider<DisplayHelper> storagePolicyProvider;
  /**
   * The two Scheduler providers differ only by position: swapping them at construction swaps the
   * background and main threads.
   */
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;

  public FreeSpacePresenter_MembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<UserStore> settingsStoreProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceProvider,
      Provider<MediaStoreHelper> routerProvider,
      Provider<DisplayHelper> storagePolicyProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // These checks run only with Java assertions enabled; without them a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert memorableStoreProvider != null;
    this.memorableStoreProvider = memorableStoreProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert freeSpaceProvider != null;
    this.freeSpaceProvider = freeSpaceProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert storagePolicyProvider != null;
    this.storagePolicyProvider = storagePolicyProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Static shortcut that calls the constructor with the arguments in the same order.
   */
  public static MembersInjector<FreeSpacePresenter> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> memorableStoreProvider,
      Provider<UserStore> settingsStoreProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<FreeSpaceInfoProvider> freeSpaceProvider,
      Provider<MediaStoreHelper> routerProvider,
      Provider<DisplayHelper> storagePolicyProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new FreeSpacePresenter_MembersInjector(analyticsProvider, memorableStoreProvider, settingsStoreProvider, sessionProvider, freeSpaceProvider, routerProvider, storagePolicyProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(FreeSpacePresenter instance) {
    // A null presenter fails fast here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field order; whether values are
    // shared between presenters depends on those providers.
    instance.analytics = analyticsProvider.get();
    instance.memorableStore = memorableStoreProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.session = sessionProvider.get();
    instance.freeSpaceProvider = freeSpaceProvider.get();
    instance.mediaStoreHelper = routerProvider.get();
    instance.displayHelper = storagePolicyProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
  }
}
