package com.dorvevo.everalbumapp.adapters;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everstore.StoreQueries;

/**
 * Fills the adapter's four protected fields from providers. It does not check the provided values
 * for null.
 */
public final class SelectableMemorableAdapter_MembersInjector implements a.a_2<SelectableMemorableAdapter> {

    private final javax.a.a_2<DisplayHelper> appProvider;

    private final javax.a.a_2<ImageLoaderProvider> settingsProvider;

    private final javax.a.a_2<StoreQueries> storeProvider;

    private final javax.a.a_2<EventBus> eventBusProvider;

    public SelectableMemorableAdapter_MembersInjector(javax.a.a_2<DisplayHelper> appProvider,
                                                      javax.a.a_2<ImageLoaderProvider> settingsProvider,
                                                      javax.a.a_2<StoreQueries> storeProvider,
                                                      javax.a.a_2<EventBus> eventBusProvider) {
        assert appProvider != null;
        this.appProvider = appProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static a.a_2<SelectableMemorableAdapter> create(javax.a.a_2<DisplayHelper> appProvider,
                                                           javax.a.a_2<ImageLoaderProvider> settingsProvider,
                                                           javax.a.a_2<StoreQueries> storeProvider,
                                                           javax.a.a_2<EventBus> eventBusProvider) {
        return new SelectableMemorableAdapter_MembersInjector(
                appProvider, settingsProvider, storeProvider, eventBusProvider);
    }

    @Override
    public void a(SelectableMemorableAdapter instance) {
        // A null instance is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The adapter divides screen width by column count right after injection, so musicBox must
        // be set by then.
        instance.musicBox = appProvider.get();
        instance.settings = settingsProvider.get();
        instance.store = storeProvider.get();
        instance.eventBus = eventBusProvider.get();
    }
}
