/*
 * First passcode step: takes a new passcode and hands it to the confirm step through the
 * "passcode" attribute, which filterAttributes fills from the passcode view's current input. A
 * complete entry only animates out and asks the delegate for the next step. When fingerprint lock
 * is enabled, the title and subtitle text change and the skip button is hidden. Skipping animates
 * out and calls the navigator's advance, which sets the flow's skip flag before moving on. The
 * back button is always hidden, and backspace does nothing here.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.create_passcode;

import android.view.View;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Attributes;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.onboarding.security.passcode.BasePasscodeCoordinator;
import com.dorvevo.everalbumapp.onboarding.security.passcode.PasscodeNavigator;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.config.AppSettings;

public class CreatePasscodeCoordinator extends BasePasscodeCoordinator {

    AppPreferences settings;
    AnalyticsManager analytics;
    AppSettings copy;

    public CreatePasscodeCoordinator() {
        DaggerOnboardingComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build().inject(this);
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        trackScreen();

        // With fingerprint lock on, the skip button is hidden for this screen.
        if (settings.isFingerprintLockEnabled()) {
            passcodeView.setSkipButtonVisible(false);
        }

        // GONE also frees the button's layout space; this is step 0 of PasscodeFlow, so there is
        // no earlier passcode screen.
        backButton.setVisibility(View.GONE);
    }

    protected void trackScreen() {
        analytics.trackCreatePasscodeScreen();
    }

    // Passes the entered passcode on to the confirmation step
    @Override
    protected Attributes filterAttributes(Attributes attributes) {
        // The input is read at the moment attributes are filtered; the confirm step reads it back
        // with getAttributes().get("passcode").
        return super.filterAttributes(attributes)
                .with("passcode", passcodeView.getInput());
    }

    public void animateToNext() {
        ViewAnimator.animate(titleView, promptView, passcodeView.getPasscodePatternView(), subtitleView)
                .alpha(0.0f)
                .translationX(-80f)
                .duration(400)
            .also(passcodeView.getSkipButton())
                .alpha(0.0f)
                .duration(400)
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    getDelegate().next();
                }
            }, 100).start();
    }

    @Override
    protected void showPrompt() {
        promptView.setText(R.string.enter_new_passcode);
    }

    @Override
    protected void showTitle() {
        // The same preference also decides the subtitle and the skip button, so these three
        // choices always agree for one attach.
        if (settings.isFingerprintLockEnabled()) {
            titleView.setText(copy.getFingerprintPasscodeTitle());
        } else {
            titleView.setText(copy.getPasscodeTitle());
        }
    }

    @Override
    protected void showSubtitle() {
        if (settings.isFingerprintLockEnabled()) {
            subtitleView.setText(copy.getPasscodeSubtitle());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBackpress() {
        // no op
    }

    @Override
    protected void onPasscodeEntered(String passcode) {
        // The argument is unused here; the passcode reaches the next step only through
        // filterAttributes.
        animateToNext();
    }

    @Override
    protected void onPasscodeChanged(String passcode) {

    }

    @Override
    public void onSkip() {
        // Staggered fade-up exit with 100 ms steps. The cast requires the delegate to be a
        // PasscodeNavigator; any other delegate type throws ClassCastException when the animation
        // ends.
        ViewAnimator.animate(titleView)
                .alpha(0.0f)
                .translationY(-80f)
              .duration(300)
            .also(subtitleView)
                .startDelay(100)
                .alpha(0.0f)
                .translationY(-80f)
                .duration(300)
            .also(promptView)
                .startDelay(200)
                .alpha(0.0f)
                .translationY(-50f)
                .duration(300)
            .also(passcodeView)
                .startDelay(300)
                .translationY(-50f)
                .alpha(0.0f)
                .duration(400)
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    ((PasscodeNavigator) getDelegate()).advance();
                }
            }, 200).start();
    }
}
