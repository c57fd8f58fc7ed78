/*
 * Second passcode step: asks the user to type the passcode again and compares it with the value
 * passed in under the "passcode" attribute. On a match it stores the encrypt result in
 * preferences, logs the event, and animates out before asking its delegate for the next step. On a
 * mismatch it shows the error text in red and shakes the keypad. Any edit or backspace restores
 * the normal prompt. The back button animates the views out and then asks the delegate to go back.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode;

import android.view.View;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.onboarding.security.passcode.BasePasscodeCoordinator;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.config.AppSettings;

public class ConfirmPasscodeCoordinator extends BasePasscodeCoordinator {

    AppSettings copy;
    AppPreferences settings;
    EncryptedKeyStore hasher;
    AnalyticsManager analytics;

    @BindColor(R.color.dorvevo_gray_1) int defaultTextColor;
    @BindColor(R.color.dorvevo_red) int errorColor;
    @BindString(R.string.confirm_passcode) String confirmPasscode;
    @BindString(R.string.passcode_error) String passcodeError;

    /**
     * Second binding handle, for this class's colours, strings and back-button click; released in
     * onUnbind after the base class releases its own.
     */
    private Unbinder unbinder2;
    private String expectedPasscode;

    public ConfirmPasscodeCoordinator() {
        DaggerOnboardingComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build().inject(this);
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);

        unbinder2 = ButterKnife.bind(this, rootView);
        trackScreen();

        // Null if the previous step set no "passcode" attribute; equals on a non-null string
        // returns false for null, so every attempt would then show the error.
        expectedPasscode = getAttributes().get("passcode");

        // This step offers no skip, and onSkip below does nothing.
        passcodeView.setSkipButtonVisible(false);
    }

    protected void trackScreen() {
        analytics.trackConfirmPasscodeScreen();
    }

    @Override
    public void onUnbind(View rootView) {
        super.onUnbind(rootView);
        unbinder2.unbind();
    }

    @Override
    public void onDetach(View rootView) {
        // Fades in the title, prompt, back button and pattern view while sliding them from 80 or
        // 50 units to the right; super.onDetach is not called, so the base class's animation does
        // not run here.
        ViewAnimator.animate(titleView)
                .alpha(0.0f, 1.0f)
                .translationX(80f, 0f)
                .duration(300)

            .also(promptView, backButton, passcodeView.getPasscodePatternView())
                .alpha(0.0f, 1.0f)
                .translationX(50f, 0f)
                .duration(300)
            .start();
    }

    @Override
    protected void showPrompt() {
        promptView.setText(confirmPasscode);
    }

    @Override
    protected void showTitle() {
        titleView.setText(copy.getConfirmPasscodeTitle());
    }

    @Override
    protected void showSubtitle() {
        subtitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPasscodeEntered(String passcode) {
        // Exact string match: for example, "1234" against an expected "1243" fails, shows the
        // error and leaves preferences unchanged.
        if (passcode.equals(expectedPasscode)) {
            // Only the encrypt result reaches preferences; the plain input is not stored by this
            // method.
            String encrypted = hasher.encrypt(passcode);
            settings.setPasscode(encrypted);
            analytics.trackPasscodeConfirmed();

            animateToNext();
        } else {
            showError();
        }
    }

    @Override
    protected void onPasscodeChanged(String passcode) {
        showPromptHint();
    }

    @Override
    protected void onSkip() {
        // no op
    }

    @Override
    protected void onBackpress() {
        showPromptHint();
    }

    /**
     * Resets both colour and text, undoing showError after any edit or backspace.
     */
    public void showPromptHint() {
        promptView.setTextColor(defaultTextColor);
        promptView.setText(confirmPasscode);
    }

    public void showError() {
        promptView.setTextColor(errorColor);
        promptView.setText(passcodeError);

        passcodeView.shake();
    }

    public void animateToNext() {
        // The delegate moves on only inside the end action, after the views have faded up and out.
        ViewAnimator.animate(titleView, backButton)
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
                    getDelegate().next();
                }
            }, 200).start();
    }

    @OnClick(R.id.back_button)
    void onBackbuttonPressed() {
        // The return value is ignored; the call is made to start the exit animation and the goBack
        // that follows it.
        isPersistent();
    }

    @Override
    public boolean isPersistent() {
        // Slides the views out to the right and then asks the delegate to go back, returning true;
        // any caller of this method therefore also starts that exit.
        ViewAnimator.animate(titleView)
                .alpha(0.0f)
                .translationX(80f)
                .duration(300)

            .also(promptView, backButton, passcodeView.getPasscodePatternView())
                .alpha(0.0f)
                .translationX(50f)
                .duration(300)
            .withEndAction(new Runnable() {
                @Override
                public void run() {
                    getDelegate().goBack();
                }
            }, 200).start();

        return true;
    }
}
