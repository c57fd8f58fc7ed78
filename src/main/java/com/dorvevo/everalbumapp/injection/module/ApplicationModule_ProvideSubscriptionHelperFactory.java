/*
 * Supplies SubscriptionHelper to Dagger by resolving a GooglePlayServicesManager provider and
 * passing it to the module's provideSubscriptionHelper. A null result becomes a
 * NullPointerException. create() is a static shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.injection.module;

import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.util.SubscriptionHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSubscriptionHelperFactory implements Factory<SubscriptionHelper> {
    private final ApplicationModule module;
    private final Provider<GooglePlayServicesManager> playServicesManagerProvider;

    public ApplicationModule_ProvideSubscriptionHelperFactory(ApplicationModule module, Provider<GooglePlayServicesManager> playServicesManagerProvider) {
        // Checked only when Java assertions are enabled.
        assert module != null;
        this.module = module;
        assert playServicesManagerProvider != null;
        this.playServicesManagerProvider = playServicesManagerProvider;
    }

    public SubscriptionHelper get() {
        // The provider is resolved on each call and the module builds a new helper each time; this
        // factory keeps no instance.
        SubscriptionHelper provided = this.module.provideSubscriptionHelper(this.playServicesManagerProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<SubscriptionHelper> create(ApplicationModule module, Provider<GooglePlayServicesManager> playServicesManagerProvider) {
        return new ApplicationModule_ProvideSubscriptionHelperFactory(module, playServicesManagerProvider);
    }
}
