/*
 * Dagger factory that builds a new MemorableLoader on every get, taking StoreQueries and UserStore
 * from their providers at that moment; create wraps the two providers. The null checks on the
 * providers only run when Java assertions are enabled.
 */
package com.dorvevo.everalbumapp.adapters;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

public final class MemorableLoaderFactory implements Factory<MemorableLoader> {

    private final Provider<StoreQueries> storeProvider;

    private final Provider<UserStore> profileStoreProvider;

    public MemorableLoaderFactory(Provider<StoreQueries> storeProvider, Provider<UserStore> profileStoreProvider) {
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

    public static Factory<MemorableLoader> create(Provider<StoreQueries> storeProvider, Provider<UserStore> profileStoreProvider) {
        return new MemorableLoaderFactory(storeProvider, profileStoreProvider);
    }
}
