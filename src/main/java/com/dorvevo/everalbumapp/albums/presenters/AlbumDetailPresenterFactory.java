/*
 * Dagger members injector for AlbumDetailPresenter. It holds one Provider per injected field and,
 * in injectMembers, takes a value from each and writes it into the presenter's package-private
 * fields. Values are fetched again on every call, so whether presenters share instances depends on
 * how each Provider is scoped. create and the constructor take the providers in the same order,
 * and create passes them through unchanged.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

import rx.Scheduler;

public final class AlbumDetailPresenterFactory implements MembersInjector<AlbumDetailPresenter> {
  private final Provider<StoreQueries> everstoreProvider;

  /**
   * Feeds the appSettings field, despite its name.
   */
  private final Provider<AppSettings> albumStoreProvider;

  private final Provider<Dispatcher> actionDispatcherProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<com.dorvevo.everalbumapp.adapters.MemorableLoader> adaptersProvider;

  private final Provider<PermissionHelper> permissionsProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<UserStore> storeProvider;

  /**
   * There are two providers of the same Scheduler type: mainSchedulerProvider fills mainScheduler
   * and ioSchedulerProvider fills ioScheduler. Swapping these two arguments swaps the threads the
   * presenter uses.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  public AlbumDetailPresenterFactory(
      Provider<StoreQueries> everstoreProvider,
      Provider<AppSettings> albumStoreProvider,
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<com.dorvevo.everalbumapp.adapters.MemorableLoader> adaptersProvider,
      Provider<PermissionHelper> permissionsProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<UserStore> storeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    // These checks are Java assert statements, so they only take effect when assertions are
    // enabled.
    assert everstoreProvider != null;
    this.everstoreProvider = everstoreProvider;
    assert albumStoreProvider != null;
    this.albumStoreProvider = albumStoreProvider;
    assert actionDispatcherProvider != null;
    this.actionDispatcherProvider = actionDispatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert adaptersProvider != null;
    this.adaptersProvider = adaptersProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
    assert ioSchedulerProvider != null;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, with the arguments passed to the
   * constructor in the same order.
   */
  public static MembersInjector<AlbumDetailPresenter> create(
      Provider<StoreQueries> everstoreProvider,
      Provider<AppSettings> albumStoreProvider,
      Provider<Dispatcher> actionDispatcherProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<com.dorvevo.everalbumapp.adapters.MemorableLoader> adaptersProvider,
      Provider<PermissionHelper> permissionsProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<UserStore> storeProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> ioSchedulerProvider) {
    return new AlbumDetailPresenterFactory(
        everstoreProvider,
        albumStoreProvider,
        actionDispatcherProvider,
        analyticsProvider,
        eventBusProvider,
        adaptersProvider,
        permissionsProvider,
        preferencesProvider,
        storeProvider,
        mainSchedulerProvider,
        ioSchedulerProvider);
  }

  @Override
  public void injectMembers(AlbumDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.everstore = everstoreProvider.get();
    instance.appSettings = albumStoreProvider.get();
    instance.actionDispatcher = actionDispatcherProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.eventBus = eventBusProvider.get();
    // Field names differ from provider names here: memorableLoader comes from adaptersProvider, and
    // loginStore below comes from storeProvider.
    instance.memorableLoader = adaptersProvider.get();
    instance.permissionManager = permissionsProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.loginStore = storeProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
    instance.ioScheduler = ioSchedulerProvider.get();
  }
}
