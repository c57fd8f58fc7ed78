/*
 * Supplies ShareManager to Dagger. The factory keeps the module plus providers for
 * AnalyticsManager, SharedPreferencesManager, UserStore and UrlFormatter. Each get() resolves all
 * four and passes them to provideShareManager in that order. The module's result is returned
 * unless it is null, which becomes a NullPointerException.
 */
package com.dorvevo.everalbumapp.injection.module;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.share.ShareManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideShareManagerFactory implements Factory<ShareManager> {
    private final ApplicationModule module;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private final Provider<UserStore> userStoreProvider;
    private final Provider<UrlFormatter> urlFormatterProvider;

    public ApplicationModule_ProvideShareManagerFactory(ApplicationModule module, Provider<AnalyticsManager> analyticsManagerProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<UserStore> userStoreProvider, Provider<UrlFormatter> urlFormatterProvider) {
        // Each assert guards one argument but only when Java assertions are enabled; without them
        // a null provider is stored and fails later, in get().
        assert module != null;
        this.module = module;
        assert analyticsManagerProvider != null;
        this.analyticsManagerProvider = analyticsManagerProvider;
        assert sharedPreferencesManagerProvider != null;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert urlFormatterProvider != null;
        this.urlFormatterProvider = urlFormatterProvider;
    }

    public ShareManager get() {
        // The four providers are resolved in argument order on every call, so any failure inside
        // one of them surfaces from this get(); nothing is cached here.
        ShareManager provided = this.module.provideShareManager(this.analyticsManagerProvider.get(), this.sharedPreferencesManagerProvider.get(), this.userStoreProvider.get(), this.urlFormatterProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Static shorthand with the same argument order as the constructor.
     */
    public static Factory<ShareManager> create(ApplicationModule module, Provider<AnalyticsManager> analyticsManagerProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<UserStore> userStoreProvider, Provider<UrlFormatter> urlFormatterProvider) {
        return new ApplicationModule_ProvideShareManagerFactory(module, analyticsManagerProvider, sharedPreferencesManagerProvider, userStoreProvider, urlFormatterProvider);
    }
}
