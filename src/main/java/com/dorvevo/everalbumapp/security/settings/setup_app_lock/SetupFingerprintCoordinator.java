/*
 * Adapts the onboarding fingerprint screen for use from settings by hiding its skip button and
 * recording no skip event.
 */
package com.dorvevo.everalbumapp.security.settings.setup_app_lock;

import android.view.View;

import com.dorvevo.everalbumapp.onboarding.security.fingerprint.FingerprintOnboardingScreen;

public class SetupFingerprintCoordinator extends FingerprintOnboardingScreen {

    @Override
    public void onAttach(View view) {
        super.onAttach(view);

        // Hidden after the base attach so that the base cannot make it visible again; from
        // settings, the flow offers no skip.
        skipButton.setVisibility(View.GONE);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
    }

    @Override
    protected void setupSubtitle() {
        super.setupSubtitle();
    }

    protected void scheduleAuthReset() {
    }

    protected void resetIconAnimation() {
    }

    /**
     * Left empty so that no skip event is recorded from this screen.
     */
    @Override
    protected void trackSkip() {
    }
}
