/*
 * Fills AddPhotosToAlbumActivity's injected fields from three providers when injectMembers is
 * called. Going by type, the Dispatcher provider (eventBusProvider) fills instance.eventBus, and
 * the EventBus provider (apiServiceProvider) fills instance.apiService.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddPhotosToAlbumActivity_MembersInjector implements MembersInjector<AddPhotosToAlbumActivity> {
    private final Provider<StoreQueries> storeProvider;
    private final Provider<EventBus> apiServiceProvider;
    private final Provider<Dispatcher> eventBusProvider;

    public AddPhotosToAlbumActivity_MembersInjector(
            Provider<StoreQueries> storeProvider,
            Provider<Dispatcher> eventBusProvider,
            Provider<EventBus> apiServiceProvider) {
        // These null checks are assert statements, so they run only when assertions are enabled.
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Takes its arguments in the same order as the constructor: store, then Dispatcher, then
     * EventBus.
     */
    public static MembersInjector<AddPhotosToAlbumActivity> create(
            Provider<StoreQueries> storeProvider,
            Provider<Dispatcher> eventBusProvider,
            Provider<EventBus> apiServiceProvider) {
        return new AddPhotosToAlbumActivity_MembersInjector(storeProvider, eventBusProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(AddPhotosToAlbumActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get() is called once per injection, so the instance receives whatever
        // that provider returns at that moment.
        instance.store = storeProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.apiService = apiServiceProvider.get();
    }
}
