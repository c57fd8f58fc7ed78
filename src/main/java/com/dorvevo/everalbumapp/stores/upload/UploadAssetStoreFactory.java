/*
 * Dagger factory that builds an UploadAssetStore from seven providers. Each get() or
 * createInstance() call constructs a fresh store from the providers' current values and then
 * applies the members injector to it. Because the store's constructor subscribes to events and
 * binds the upload service, every call has those side effects too. The static create method only
 * wraps the providers in a new factory.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.content.Context;

import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UploadAssetStoreFactory implements Factory<UploadAssetStore> {
  private final MembersInjector<UploadAssetStore> uploadAssetStoreMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<FluxStore> fluxStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<EventStream> eventStreamProvider;

  private final Provider<PersistentUploadQueue> uploadStorageProvider;

  private final Provider<EvernetApi> apiClientProvider;

  public UploadAssetStoreFactory(
      MembersInjector<UploadAssetStore> uploadAssetStoreMembersInjector,
      Provider<Context> contextProvider,
      Provider<FluxStore> fluxStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventStream> eventStreamProvider,
      Provider<PersistentUploadQueue> uploadStorageProvider,
      Provider<EvernetApi> apiClientProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise null providers are
    // stored as given.
    assert uploadAssetStoreMembersInjector != null;
    this.uploadAssetStoreMembersInjector = uploadAssetStoreMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fluxStoreProvider != null;
    this.fluxStoreProvider = fluxStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert eventStreamProvider != null;
    this.eventStreamProvider = eventStreamProvider;
    assert uploadStorageProvider != null;
    this.uploadStorageProvider = uploadStorageProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UploadAssetStore get() {
    // Not cached: each call returns a new store, with its own service binding and subscriptions.
    return createInstance();
  }

  public UploadAssetStore createInstance() {
    // The constructor runs in full, including the service binding, before the members injector
    // sees the instance.
    return MembersInjectors.injectMembers(
        uploadAssetStoreMembersInjector,
        new UploadAssetStore(
            contextProvider.get(),
            fluxStoreProvider.get(),
            eventBusProvider.get(),
            eventStreamProvider.get(),
            uploadStorageProvider.get(),
            apiClientProvider.get()));
  }

  public static Factory<UploadAssetStore> create(
      MembersInjector<UploadAssetStore> uploadAssetStoreMembersInjector,
      Provider<Context> contextProvider,
      Provider<FluxStore> fluxStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<EventStream> eventStreamProvider,
      Provider<PersistentUploadQueue> uploadStorageProvider,
      Provider<EvernetApi> apiClientProvider) {
    return new UploadAssetStoreFactory(
        uploadAssetStoreMembersInjector,
        contextProvider,
        fluxStoreProvider,
        eventBusProvider,
        eventStreamProvider,
        uploadStorageProvider,
        apiClientProvider);
  }
}
