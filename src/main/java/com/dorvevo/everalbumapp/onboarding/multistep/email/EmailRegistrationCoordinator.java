/*
 * Runs the email step of multi-step registration. It owns the email screen's views and animations,
 * while EmailRegistrationPresenter decides validation, availability and wording and calls back
 * through the EmailRegistrationView methods. Input events go to the presenter: the Next click, the
 * keyboard's Next or Done, focus loss and text change. Loading, error and button state come back
 * as view calls. Every started animation sequence goes into one AnimationQueue, so onUnbind can
 * cancel them all before ButterKnife clears the bound fields. On completion, animateToNameStep
 * slides everything away and asks the delegate for the next step, and filterAttributes adds the
 * typed email under the key email.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.email;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Attributes;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.everalbumapp.views.TypewriterAnimator;

public class EmailRegistrationCoordinator extends Coordinator implements EmailRegistrationView {

    @BindView(R.id.multi_step_registration_email) View emailPromptLayout;
    @BindView(R.id.registration_name_success) TextView registrationNameSuccess;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.onboarding_email_title) TextView titleTextView;
    @BindView(R.id.onboarding_email_subtitle) TextView subtitleTextView;
    @BindView(R.id.email_text) TextInputEditText emailTextInput;
    @BindView(R.id.email_text_input_layout) TextInputLayout emailInputLayout;
    @BindView(R.id.next) Button nextButton;

    @BindString(R.string.email_empty) String emptyEmail;
    @BindString(R.string.invalid_email) String invalidEmail;
    @BindString(R.string.email_already_taken) String emailAlreadyTaken;

    /**
     * Collects each started sequence so onUnbind can cancel them together.
     */
    private AnimationQueue animationSet = new AnimationQueue();
    private Unbinder unbinder;
    /**
     * Shared by showNextButton and hideNextButton. It is true while a hide is pending, so a hide's
     * end action sets GONE only if no show has arrived since.
     */
    private boolean nextButtonHiding;

    EmailRegistrationPresenter presenter;
    AnalyticsManager analytics;

    /**
     * The presenter is created before injection. No code in this class assigns analytics, so it
     * depends on the component's inject call and must be set before onDetach or animateToNameStep
     * run.
     */
    public EmailRegistrationCoordinator() {
        presenter = new EmailRegistrationPresenter(this);

        DaggerOnboardingComponent.builder()
                .appComponent(DorvevoApp.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected Attributes filterAttributes(Attributes attributes) {
        // Reads the text field, so this must run while the views are still bound.
        return attributes.with("email", getEmail());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_multi_step_registration_email;
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        presenter.checkEmailAvailability();
    }

    @OnEditorAction(R.id.email_text)
    public boolean onEmailEditorAction(TextView view, int textAction, KeyEvent event) {
        // Next and Done both submit and consume the event. Any other action returns false so the
        // keyboard handles it normally.
        if (textAction == EditorInfo.IME_ACTION_NEXT ||
            textAction == EditorInfo.IME_ACTION_DONE) {
            presenter.checkEmailAvailability();
            return true;
        }

        return false;
    }

    @OnFocusChange(R.id.email_text)
    public void onEmailFocusChange(View focused, boolean hasFocus) {
        // Validation runs only when focus leaves the field, so typing alone shows no validation
        // error.
        if (!hasFocus) {
            presenter.validateEmail();
        }
    }

    @OnTextChanged(R.id.email_text)
    public void onEmailTextChanged() {
        presenter.updateContinueButton();
    }

    @Override
    public void onDetach(View depthView) {
        // The title types itself in first. The success text, email field and subtitle follow, and
        // the keyboard opens once the email field has finished fading in.
        analytics.trackEmailShown();

        AnimationSequence animationSequence = ViewAnimator.animate(TypewriterAnimator.createTypewriterAnimator(titleTextView, titleTextView.getText()))
                .then(registrationNameSuccess)
                .alpha(0f, 1f)
                .duration(500)
                .with(emailInputLayout)
                .alpha(0f, 1f)
                .duration(700)
                .withEndAction(() -> KeyboardUtils.showKeyboard(emailTextInput))
                .with(subtitleTextView)
                .translationY(-40f, 0)
                .alpha(0f, 1f)
                .duration(400)
                .interpolator(new OvershootInterpolator())
                .start();
        animationSet.add(animationSequence);
    }

    @Override
    public void onExit(View exitingView) {
        super.onExit(exitingView);

        // Plays the platform slide_out_right animation on the leaving view, after the base class
        // has handled the exit.
        Animation animation = AnimationUtils.loadAnimation(exitingView.getContext(), android.R.anim.slide_out_right);
        exitingView.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onBind(View bindingView) {
        super.onBind(bindingView);
        // Hidden here so that only onDetach's sequence ever reveals the success text.
        registrationNameSuccess.setAlpha(0f);

        // Title, subtitle and email field each fade in while sliding from 200 to the left, 400 ms
        // per step, chained with then.
        AnimationSequence animationSequence = ViewAnimator.animate(titleTextView)
                .alpha(0f, 1f)
                .translationX(-200, 0)
                .duration(400)
                .then(subtitleTextView)
                .alpha(0f, 1f)
                .translationX(-200, 0)
                .duration(400)
                .then(emailInputLayout)
                .alpha(0f, 1f)
                .translationX(-200, 0)
                .duration(400)
                .start();
        animationSet.add(animationSequence);
    }

    @Override
    public void onAttach(View bindingView) {
        // Binding must come before populate, because every view setter in this class dereferences
        // a bound field.
        unbinder = ButterKnife.bind(this, bindingView);
        presenter.populate();
    }

    @Override
    public void onUnbind(View unBindingView) {
        // State is saved first because getEmail reads emailTextInput, which unbind sets to null.
        // Queued sequences are cancelled before the fields they touch are nulled.
        presenter.saveState();

        animationSet.cancel();
        unbinder.unbind();
    }

    @Override
    public String getEmail() {
        // Converts the field's Editable text to a String.
        return emailTextInput.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    @Override
    public void setHint(String hint) {
        emailInputLayout.setHint(hint);
    }

    @Override
    public void setEmail(String email) {
        emailTextInput.setText(email);
    }

    @Override
    public void clearEmailError() {
        emailInputLayout.setError(null);
    }

    @Override
    public void showEmptyError() {
        emailInputLayout.setError(emptyEmail);
    }

    @Override
    public void showInvalidError() {
        emailInputLayout.setError(invalidEmail);
    }

    @Override
    public void showAlreadyTakenError() {
        emailInputLayout.setError(emailAlreadyTaken);
    }

    @Override
    public void showNextButton() {
        // Skips the animation when the button is already visible and not sliding out, so repeated
        // calls do not restart it.
        if (nextButton.getVisibility() != View.VISIBLE || nextButtonHiding) {
            nextButtonHiding = false;
            // Fall back to a fixed offset when the button has not been laid out yet
            int buttonHeight = nextButton.getHeight();
            if (buttonHeight == 0) buttonHeight = 200;

            // Slides up from one button height below its place to 0 with an overshoot. It becomes
            // VISIBLE only when the animation starts.
            AnimationSequence animationSequence = ViewAnimator.animate(nextButton)
                    .translationY(buttonHeight, 0)
                    .interpolator(new OvershootInterpolator())
                    .withStartAction(() -> nextButton.setVisibility(View.VISIBLE))
                    .start();
            animationSet.add(animationSequence);
        }
    }

    @Override
    public void hideNextButton() {
        // Skipped if already GONE; otherwise the button slides down by its measured height and
        // becomes GONE at the end. Example: a hide followed by a show before the slide ends leaves
        // the button visible, because showNextButton clears nextButtonHiding.
        if (nextButton.getVisibility() != View.GONE) {
            nextButtonHiding = true;
            AnimationSequence animationSequence = ViewAnimator.animate(nextButton)
                    .translationY(nextButton.getHeight())
                    .interpolator(new AccelerateInterpolator())
                    .withEndAction(() -> {
                        if (nextButtonHiding) nextButton.setVisibility(View.GONE);
                    })
                    .start();
            animationSet.add(animationSequence);
        }
    }

    @Override
    public void setSuccessText(String text) {
        registrationNameSuccess.setText(text);
    }

    @Override
    public void animateToNameStep() {
        // Each element fades while rising by 80. The success text is reset to transparent so
        // onDetach can fade it in again, and the final end action advances the delegate to the
        // next step.
        analytics.trackEmailCompleted();

        AnimationSequence animationSequence = ViewAnimator.animate(titleTextView)
                .alpha(0f)
                .translationY(-80f)
                .duration(400)
                .then(registrationNameSuccess)
                .alpha(0f)
                .translationY(-80f)
                .withEndAction(()-> registrationNameSuccess.setAlpha(0f))
                .then(subtitleTextView)
                .alpha(0f)
                .translationY(-80f)
                .startDelay(200)
                .then(emailInputLayout)
                .alpha(0f)
                .translationY(-80)
                .startDelay(300)
                .then(nextButton)
                .duration(400)
                .translationY(nextButton.getHeight())
                .interpolator(new AccelerateInterpolator())
                .withEndAction(() -> {
                    // Translation goes back to 0 before hiding, so the button is left GONE in its
                    // resting place.
                    nextButton.setTranslationY(0);
                    nextButton.setVisibility(View.GONE);
                })
                .withEndAction(() -> getDelegate().next(), 200)
                .start();


        animationSet.add(animationSequence);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the button shows no label and is not clickable, so a further tap cannot
        // fire onNextClick again.
        if (isLoading) {
            nextButton.setText(null);
            nextButton.setClickable(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            nextButton.setText(R.string.next);
            nextButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
        }
    }
}
