/*
 * Assigns EducationCoordinator's analytics field from an AnalyticsManager provider, calling the
 * provider's get() once on each injectMembers call.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class EducationCoordinator_MembersInjector implements MembersInjector<EducationCoordinator> {
    private final Provider<AnalyticsManager> analyticsProvider;

    public EducationCoordinator_MembersInjector(Provider<AnalyticsManager> analyticsProvider) {
        // The assert runs only when the JVM has assertions enabled. Otherwise a null provider
        // shows up later, as a NullPointerException inside injectMembers.
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<EducationCoordinator> create(Provider<AnalyticsManager> analyticsProvider) {

        return new EducationCoordinator_MembersInjector(analyticsProvider);
    }

    @Override
    public void injectMembers(EducationCoordinator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.analytics = this.analyticsProvider.get();
        }
    }
}
