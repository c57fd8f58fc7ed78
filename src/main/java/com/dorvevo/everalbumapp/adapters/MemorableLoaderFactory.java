package com.dorvevo.everalbumapp.adapters;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

/**
 * Every get() builds a new MemorableLoader from the providers' current values.
 */
public final class MemorableLoaderFactory implements a.a.b_2<MemorableLoader> {

    private final javax.a.a_2<StoreQueries> storeProvider;

    private final javax.a.a_2<UserStore> profileStoreProvider;

    public MemorableLoaderFactory(javax.a.a_2<StoreQueries> storeProvider, javax.a.a_2<UserStore> profileStoreProvider) {
        // These checks run only with assertions enabled; otherwise null providers are stored.
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert profileStoreProvider != null;
        this.profileStoreProvider = profileStoreProvider;
    }

    @Override
    public MemorableLoader get() {
        return new MemorableLoader(
                storeProvider.get(), profileStoreProvider.get());
    }

    public static a.a.b_2<MemorableLoader> create(javax.a.a_2<StoreQueries> storeProvider, javax.a.a_2<UserStore> profileStoreProvider) {
        return new MemorableLoaderFactory(storeProvider, profileStoreProvider);
    }
}
