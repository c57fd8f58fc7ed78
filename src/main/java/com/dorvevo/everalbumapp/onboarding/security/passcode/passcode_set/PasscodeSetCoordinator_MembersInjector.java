/*
 * Fills the coordinator's scheduler and analytics fields from two providers. The coordinator's
 * constructor calls this through the onboarding component. A null instance throws
 * NullPointerException.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

public final class PasscodeSetCoordinator_MembersInjector implements MembersInjector<PasscodeSetCoordinator> {
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<AnalyticsManager> analyticsProvider;

    public PasscodeSetCoordinator_MembersInjector(Provider<Scheduler> schedulerProvider,
            Provider<AnalyticsManager> analyticsProvider) {
        // These asserts run only when the JVM has assertions enabled; without them a null provider
        // only fails later, inside injectMembers.
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PasscodeSetCoordinator> create(Provider<Scheduler> schedulerProvider,
                                                       Provider<AnalyticsManager> analyticsProvider) {
        return new PasscodeSetCoordinator_MembersInjector(
                schedulerProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(PasscodeSetCoordinator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again, so whether repeated injections share one instance
        // depends on how the providers are bound.
        instance.mainThreadScheduler = schedulerProvider.get();
        instance.analytics = analyticsProvider.get();
    }
}
