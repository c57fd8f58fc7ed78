/*
 * Dagger members injector for AlbumsPresenter. It stores one Provider per injected field and, in
 * injectMembers, writes a freshly fetched value from each into the presenter's package-private
 * fields. A null presenter is rejected with NullPointerException before any field is set.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import javax.inject.Provider;

import rx.Scheduler;

public final class AlbumsPresenterMembersInjector implements MembersInjector<AlbumsPresenter> {
  /**
   * Supplies the appSettings field, despite its name.
   */
  private final Provider<AppSettings> albumStoreProvider;

  private final Provider<StoreQueries> everstoreProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Its value becomes AlbumsPresenter.scheduler, the scheduler that album cursors are observed on.
   */
  private final Provider<Scheduler> schedulerProvider;

  public AlbumsPresenterMembersInjector(
      Provider<AppSettings> albumStoreProvider,
      Provider<StoreQueries> everstoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    // These are Java assert checks, active only when assertions are enabled.
    assert albumStoreProvider != null;
    this.albumStoreProvider = albumStoreProvider;
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, with the arguments passed through to the
   * constructor unchanged.
   */
  public static MembersInjector<AlbumsPresenter> create(
      Provider<AppSettings> albumStoreProvider,
      Provider<StoreQueries> everstoreProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AlbumsPresenterMembersInjector(
        albumStoreProvider, everstoreProvider, preferencesProvider, analyticsProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(AlbumsPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appSettings = albumStoreProvider.get();
    instance.everstore = everstoreProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
