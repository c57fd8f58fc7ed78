/*
 * Supplies FreeSpaceManager to Dagger. The constructor stores the module and two providers. Each
 * get() resolves the Application and EverStoreManager providers and passes both to
 * provideFreeSpaceCalculator. A null result becomes a NullPointerException, and create() is a
 * static shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.injection.module;

import android.app.Application;

import com.dorvevo.everalbumapp.freespace.FreeSpaceManager;
import com.dorvevo.everstore.EverStoreManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideFreeSpaceCalculatorFactory implements Factory<FreeSpaceManager> {
    private final ApplicationModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<EverStoreManager> managerProvider;

    public ApplicationModule_ProvideFreeSpaceCalculatorFactory(ApplicationModule module, Provider<Application> applicationProvider, Provider<EverStoreManager> managerProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
    }

    public FreeSpaceManager get() {
        // Providers are resolved on every call rather than at construction, and nothing is cached
        // here, so each call asks the module for a new instance.
        FreeSpaceManager provided = this.module.provideFreeSpaceCalculator(this.applicationProvider.get(), this.managerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<FreeSpaceManager> create(ApplicationModule module, Provider<Application> applicationProvider, Provider<EverStoreManager> managerProvider) {
        return new ApplicationModule_ProvideFreeSpaceCalculatorFactory(module, applicationProvider, managerProvider);
    }
}
