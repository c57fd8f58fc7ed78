/*
 * A concrete onboarding screen that takes its title and subtitle from AppSettings and reports
 * shown, confirm and skip events to analytics. A successful scan turns on the fingerprint lock in
 * AppPreferences and then leaves the screen. Skipping leaves the screen without changing the
 * setting. Both exits play the same fade-out and then advance the delegate.
 */
package com.dorvevo.everalbumapp.onboarding.security.fingerprint;

import android.view.View;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;

public class FingerprintOnboardingScreen extends FingerprintCoordinator {

    AppSettings textProvider;
    AppPreferences settings;
    AnalyticsManager analytics;

    public FingerprintOnboardingScreen() {
        super();
        // Injection in the constructor fills the three fields before onAttach can call setupTitle
        // or setupSubtitle, which read textProvider.
        DaggerOnboardingComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // The shown event is recorded after the base attach, which has already started listening
        // for fingerprints.
        trackScreenShown();
    }

    protected void trackScreenShown() {
        analytics.trackFingerprintOnboardingShown();
    }

    @Override
    protected void setupTitle() {
        titleView.setText(textProvider.getTitle());
    }

    @Override
    protected void setupSubtitle() {
        subtitleView.setText(textProvider.getSubtitle());
    }

    @Override
    protected void setupSkipButton() {
        skipButton.setText(R.string.no_thanks);
    }

    @Override
    protected void onFingerprintSuccess() {
        trackConfirm();
        // The lock is enabled only on this success path. onSkip never touches the setting.
        settings.setFingerprintLockEnabled(true);
        exitScreen();
    }

    protected void trackConfirm() {
        analytics.trackOnboardingAction(R.string.analytics_onboarding_confirm_context);
    }

    @Override
    protected void onSkip() {
        trackSkip();
        exitScreen();
    }

    protected void trackSkip() {
        analytics.trackOnboardingAction(R.string.analytics_onboarding_upgrade_skip_context);
    }

    /**
     * Each view fades out while moving up 80 px, and the start delays are staggered by 100 ms.
     * After 500 ms the delegate moves to the next onboarding step.
     */
    private void exitScreen() {
        ViewAnimator.animate(new View[]{titleView}).alpha(0.0F).translationY(new float[]{-80.0F}).duration(400L)
                .andAnimate(new View[]{subtitleView}).alpha(0.0F).translationY(new float[]{-80.0F}).startDelay(100L)
                .andAnimate(new View[]{fingerprintView}).alpha(0.0F).translationY(new float[]{-80.0F}).startDelay(200L)
                .andAnimate(new View[]{skipButton}).duration(400L).alpha(0.0F)
                .withDelayedAction(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }, 500L)
                .start();
    }
}
