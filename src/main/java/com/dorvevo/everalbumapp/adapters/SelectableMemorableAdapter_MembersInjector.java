/*
 * Dagger members injector that fills the adapter's four dependency fields from providers, calling
 * get on each provider once per injectMembers call. The DisplayHelper provider feeds
 * displayHelper, the ImageLoaderProvider provider feeds imageLoader, the StoreQueries provider
 * feeds store and the EventBus provider feeds eventBus. create wraps the four providers into a new
 * injector. The constructor's null checks on the providers run only when Java assertions are
 * enabled.
 */
package com.dorvevo.everalbumapp.adapters;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everstore.StoreQueries;

public final class SelectableMemorableAdapter_MembersInjector implements MembersInjector<SelectableMemorableAdapter> {

    private final Provider<DisplayHelper> appProvider;

    private final Provider<ImageLoaderProvider> settingsProvider;

    private final Provider<StoreQueries> storeProvider;

    private final Provider<EventBus> eventBusProvider;

    public SelectableMemorableAdapter_MembersInjector(Provider<DisplayHelper> appProvider,
                                                      Provider<ImageLoaderProvider> settingsProvider,
                                                      Provider<StoreQueries> storeProvider,
                                                      Provider<EventBus> eventBusProvider) {
        assert appProvider != null;
        this.appProvider = appProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<SelectableMemorableAdapter> create(Provider<DisplayHelper> appProvider,
                                                           Provider<ImageLoaderProvider> settingsProvider,
                                                           Provider<StoreQueries> storeProvider,
                                                           Provider<EventBus> eventBusProvider) {
        return new SelectableMemorableAdapter_MembersInjector(
                appProvider, settingsProvider, storeProvider, eventBusProvider);
    }

    @Override
    public void injectMembers(SelectableMemorableAdapter instance) {
        // A null adapter fails here with an explicit message rather than on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The adapter divides screen width by column count right after injection, so displayHelper must
        // be set by then.
        instance.displayHelper = appProvider.get();
        // imageLoader is used in every cell bind and eventBus in every selection toggle; both stay
        // null until this method runs.
        instance.imageLoader = settingsProvider.get();
        instance.store = storeProvider.get();
        instance.eventBus = eventBusProvider.get();
    }
}
