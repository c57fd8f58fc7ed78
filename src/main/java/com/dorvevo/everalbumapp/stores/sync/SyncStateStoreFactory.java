/*
 * Builds SyncStateStore instances for Dagger. Every get call creates a new store from the current
 * value of each of the eleven constructor providers, then passes it through the members injector.
 * The constructor keeps the twelve collaborators, and createFactory is a static shorthand for it.
 * No instance is cached here, so sharing one store is up to whoever holds or scopes the factory.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.sync.scheduler.SyncScheduler;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SyncStateStoreFactory implements Factory<SyncStateStore> {
  private final MembersInjector<SyncStateStore> membersInjector;
  private final Provider<FluxStore> fluxStoreProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<EventStream> eventStreamProvider;
  private final Provider<EvernetApi> apiProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<Dispatcher> dispatcherProvider;
  private final Provider<EncryptedKeyStore> keyStoreProvider;
  private final Provider<LocalFolderPreferenceManager> folderPreferencesProvider;
  private final Provider<StoreQueries> storeQueriesProvider;
  private final Provider<SyncScheduler> schedulerProvider;
  private final Provider<NotificationAlbumLoader> albumLoaderProvider;

  /**
   * The asserts run only when assertions are enabled. Without them a null argument is stored as
   * is, and a null provider only fails when create calls its get.
   */
  public SyncStateStoreFactory(MembersInjector<SyncStateStore> membersInjector, Provider<FluxStore> fluxStoreProvider, Provider<EventBus> eventBusProvider, Provider<EventStream> eventStreamProvider, Provider<EvernetApi> apiProvider, Provider<UserStore> userStoreProvider, Provider<Dispatcher> dispatcherProvider, Provider<EncryptedKeyStore> keyStoreProvider, Provider<LocalFolderPreferenceManager> folderPreferencesProvider, Provider<StoreQueries> storeQueriesProvider, Provider<SyncScheduler> schedulerProvider, Provider<NotificationAlbumLoader> albumLoaderProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fluxStoreProvider != null;
    this.fluxStoreProvider = fluxStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert eventStreamProvider != null;
    this.eventStreamProvider = eventStreamProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert keyStoreProvider != null;
    this.keyStoreProvider = keyStoreProvider;
    assert folderPreferencesProvider != null;
    this.folderPreferencesProvider = folderPreferencesProvider;
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert albumLoaderProvider != null;
    this.albumLoaderProvider = albumLoaderProvider;
  }

  /**
   * Delegates to create, so every call yields a distinct store.
   */
  @Override
  public SyncStateStore get() {  
    return create();
  }

  public SyncStateStore create() {    
    // Uses the eleven-argument constructor, so each store gets the default schedulers: a new
    // single-thread executor of its own and the Android main thread. Members are injected only
    // after the constructor has run, so the event subscriptions it sets up already exist before
    // any injected member is set. Each provider is asked for a value once per call.
    return MembersInjectors.injectMembers(membersInjector, new SyncStateStore(fluxStoreProvider.get(), eventBusProvider.get(), eventStreamProvider.get(), apiProvider.get(), userStoreProvider.get(), dispatcherProvider.get(), keyStoreProvider.get(), folderPreferencesProvider.get(), storeQueriesProvider.get(), schedulerProvider.get(), albumLoaderProvider.get()));  
  }

  public static Factory<SyncStateStore> createFactory(MembersInjector<SyncStateStore> membersInjector, Provider<FluxStore> fluxStoreProvider, Provider<EventBus> eventBusProvider, Provider<EventStream> eventStreamProvider, Provider<EvernetApi> apiProvider, Provider<UserStore> userStoreProvider, Provider<Dispatcher> dispatcherProvider, Provider<EncryptedKeyStore> keyStoreProvider, Provider<LocalFolderPreferenceManager> folderPreferencesProvider, Provider<StoreQueries> storeQueriesProvider, Provider<SyncScheduler> schedulerProvider, Provider<NotificationAlbumLoader> albumLoaderProvider) {  
    // Equivalent to calling the constructor directly, with the same argument order and the same
    // assertions.
    return new SyncStateStoreFactory(membersInjector, fluxStoreProvider, eventBusProvider, eventStreamProvider, apiProvider, userStoreProvider, dispatcherProvider, keyStoreProvider, folderPreferencesProvider, storeQueriesProvider, schedulerProvider, albumLoaderProvider);  
  }
}
