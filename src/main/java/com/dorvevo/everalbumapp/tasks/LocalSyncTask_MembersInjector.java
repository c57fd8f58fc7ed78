/*
 * Fills the seven injected fields of a LocalSyncTask from its providers. create builds the
 * injector from one provider per dependency, and the constructor keeps them. Each injectMembers
 * call then pulls a value from every provider and assigns it to the matching field;
 * LocalSyncTask's constructor relies on this having run before it reads its preferences.
 */
package com.dorvevo.everalbumapp.tasks;

import android.app.Application;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.EverContentResolver;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalSyncTask_MembersInjector implements MembersInjector<LocalSyncTask> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<UserStore> userStoreProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private final Provider<EverStoreManager> everStoreManagerProvider;
    private final Provider<Utils> utilsProvider;
    private final Provider<EverContentResolver> everContentResolverProvider;

    /**
     * Each provider is checked with assert, which runs only when assertions are enabled; otherwise
     * a null provider is stored and fails later at get().
     */
    public LocalSyncTask_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Application> applicationProvider, Provider<UserStore> userStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<Utils> utilsProvider, Provider<EverContentResolver> everContentResolverProvider) {  
        assert analyticsManagerProvider != null;
        this.analyticsManagerProvider = analyticsManagerProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert sharedPreferencesManagerProvider != null;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        assert everStoreManagerProvider != null;
        this.everStoreManagerProvider = everStoreManagerProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert everContentResolverProvider != null;
        this.everContentResolverProvider = everContentResolverProvider;
    }

    @Override
    public void injectMembers(LocalSyncTask instance) {  
        // A null task is rejected with this NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are queried in this order; whether get returns a shared or a new object
        // depends on each provider, not on this class.
        instance.analyticsManager = analyticsManagerProvider.get();
        instance.application = applicationProvider.get();
        instance.userStore = userStoreProvider.get();
        instance.sharedPreferencesManager = sharedPreferencesManagerProvider.get();
        instance.everStoreManager = everStoreManagerProvider.get();
        instance.utils = utilsProvider.get();
        instance.everContentResolver = everContentResolverProvider.get();
    }

    /**
     * Static factory that passes its arguments straight to the constructor in the same order.
     */
    public static MembersInjector<LocalSyncTask> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Application> applicationProvider, Provider<UserStore> userStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<Utils> utilsProvider, Provider<EverContentResolver> everContentResolverProvider) {  
        return new LocalSyncTask_MembersInjector(analyticsManagerProvider, applicationProvider, userStoreProvider, sharedPreferencesManagerProvider, everStoreManagerProvider, utilsProvider, everContentResolverProvider);
    }
}
