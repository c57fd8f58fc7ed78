/*
 * Supplies MemorableImageLoader to Dagger by passing the values of a UserStore provider and a
 * UrlFormatter provider to the module's provideMemorableImageLoader. A null from the module
 * becomes a NullPointerException, and create() is a static shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.injection.module;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMemorableImageLoaderFactory implements Factory<MemorableImageLoader> {
    private final ApplicationModule module;
    private final Provider<UserStore> userStoreProvider;
    private final Provider<UrlFormatter> urlFormatterProvider;

    public ApplicationModule_ProvideMemorableImageLoaderFactory(ApplicationModule module, Provider<UserStore> userStoreProvider, Provider<UrlFormatter> urlFormatterProvider) {
        // Null checks only take effect with Java assertions enabled.
        assert module != null;
        this.module = module;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert urlFormatterProvider != null;
        this.urlFormatterProvider = urlFormatterProvider;
    }

    public MemorableImageLoader get() {
        // Both providers are resolved on each call, user store first and URL formatter second, and
        // no result is cached in this factory.
        MemorableImageLoader provided = this.module.provideMemorableImageLoader(this.userStoreProvider.get(), this.urlFormatterProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<MemorableImageLoader> create(ApplicationModule module, Provider<UserStore> userStoreProvider, Provider<UrlFormatter> urlFormatterProvider) {
        return new ApplicationModule_ProvideMemorableImageLoaderFactory(module, userStoreProvider, urlFormatterProvider);
    }
}
