/*
 * Injects an EducationPresenter's AppSettings, DisplayHelper, BillingHelper, SocialManager and
 * CrashReporter from providers passed in once at construction; create is a static shortcut for the
 * constructor. The providers are kept rather than their values, so each injected presenter gets
 * whatever the providers return at that moment.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;

import javax.inject.Provider;

/**
 * Fills the five injected fields of EducationPresenter. Each get() runs once per injectMembers
 * call.
 */
public final class EducationPresenter_Factory implements MembersInjector<EducationPresenter> {
    private final Provider<AppSettings> configProvider;
    private final Provider<DisplayHelper> displayProvider;
    private final Provider<BillingHelper> paymentProvider;
    private final Provider<SocialManager> socialProvider;
    /**
     * Supplies the CrashReporter that injectMembers stores in the presenter's errorReporter field.
     */
    private final Provider<CrashReporter> analyticsProvider;

    public EducationPresenter_Factory(Provider<AppSettings> configProvider, Provider<DisplayHelper> displayProvider,
            Provider<BillingHelper> paymentProvider,
            Provider<SocialManager> socialProvider,
            Provider<CrashReporter> analyticsProvider) {
        // These asserts check only when assertions are enabled. Without them, a null provider is
        // stored and fails in injectMembers instead.
        assert configProvider != null;
        this.configProvider = configProvider;
        assert displayProvider != null;
        this.displayProvider = displayProvider;
        assert paymentProvider != null;
        this.paymentProvider = paymentProvider;
        assert socialProvider != null;
        this.socialProvider = socialProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<EducationPresenter> create(Provider<AppSettings> configProvider, Provider<DisplayHelper> displayProvider,
            Provider<BillingHelper> paymentProvider,
            Provider<SocialManager> socialProvider,
            Provider<CrashReporter> analyticsProvider) {

        return new EducationPresenter_Factory(
                configProvider, displayProvider, paymentProvider, socialProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(EducationPresenter instance) {
        // A null instance fails fast with NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Writes straight into the presenter's package-private fields, which only works
            // because both classes share this package.
            instance.config = configProvider.get();
            instance.display = displayProvider.get();
            instance.paymentManager = paymentProvider.get();
            instance.socialChecker = socialProvider.get();
            instance.errorReporter = analyticsProvider.get();
        }
    }
}
