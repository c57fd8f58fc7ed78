/*
 * Runs the password step of the multi-step sign-up and acts as the view that
 * PasswordRegistrationPresenter drives. onAttach binds the layout, then attaches the presenter,
 * which fills the texts and the saved password. Editor, focus, text and click events are passed to
 * the presenter for validation and submission. The presenter calls back through the view interface
 * to set error text, show or hide the sign-up button, show progress, or play the success
 * animation. Every started animation goes into one queue, so onUnbind can cancel them all before
 * the views are unbound.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;
import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.views.TypewriterAnimator;

public class PasswordRegistrationCoordinator extends Coordinator implements PasswordRegistrationView {

    /**
     * Package-private so the generated members injector can assign it; it is null until the
     * constructor's inject call runs.
     */
    AnalyticsManager analytics;

    /**
     * The bound fields below are not private because the generated binding class assigns them
     * directly and sets them back to null in unbind.
     */
    @BindView(R.id.sign_up)
    Button signUpButton;

    @BindView(R.id.multi_step_registration_password)
    View passwordPromptLayout;

    @BindView(R.id.registration_email_success)
    TextView registrationEmailSuccess;

    @BindView(R.id.onboarding_password_title)
    TextView titleTextView;

    @BindView(R.id.onboarding_password_subtitle)
    TextView subtitleTextView;

    @BindView(R.id.password_text)
    TextInputEditText passwordTextInput;

    @BindView(R.id.password_text_input_layout)
    TextInputLayout passwordInputLayout;

    /**
     * Both strings are filled from resources at bind time and used as the error text on the input
     * layout.
     */
    @BindString(R.string.password_empty)
    String emptyPassword;

    @BindString(R.string.password_length)
    String passwordLength;

    private ProgressDialog progressDialog;

    /**
     * Every animation this class starts is added here so onUnbind can cancel them together.
     */
    private AnimationQueue animationQueue = new AnimationQueue();

    private Unbinder unbinder;
    /**
     * True while a hide slide is the latest requested button animation.
     */
    private boolean signUpButtonHiding;
    PasswordRegistrationPresenter presenter;

    public PasswordRegistrationCoordinator() {
        // The presenter's own constructor injects its dependencies; the component call on the next
        // line only fills analytics.
        presenter = new PasswordRegistrationPresenter(this);
        DaggerOnboardingComponent.builder().appComponent(DorvevoApp.getInstance().getAppComponent()).build().inject(this);
    }

    @OnClick(R.id.sign_up)
    public void onSignupClick() {
        presenter.submitRegistration();
    }

    @OnEditorAction(R.id.password_text)
    public boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        // When the action is consumed, the keyboard stays on the field while the error shows. On
        // valid input the method returns false after submitting, which leaves default handling to
        // the TextView.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (presenter.validatePassword()) {
                KeyboardUtils.hideKeyboard(passwordInputLayout);
                // This leads to submitRegistration, which validates again before it dispatches.
                onSignupClick();
            } else {
                handled = true;
            }
        }
        return handled;
    }

    @OnFocusChange(R.id.password_text)
    public void onFirstNameFocusChange(View view, boolean hasFocus) {
        // When the field loses focus, validation shows the empty or length error under it; gaining
        // focus does nothing.
        if (!hasFocus) {
            presenter.validatePassword();
        }
    }

    @OnTextChanged(R.id.password_text)
    public void onPasswordTextChanged() {
        // Runs on every edit, so the button appears or slides away as soon as the text changes
        // between empty and non-empty.
        presenter.updateSignUpState();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_multi_step_registration_password;
    }

    @Override
    public void onAttach(View view) {
        // Binding has to come first, because presenter.attach writes the title, subtitle, email
        // note and saved password into the bound views straight away.
        unbinder = ButterKnife.bind(this, view);

        presenter.attach();

        // The typeface is set in code before masking; PasswordTransformationMethod then shows each
        // typed character as a dot.
        passwordTextInput.setTypeface(Typeface.DEFAULT);
        passwordTextInput.setTransformationMethod(new PasswordTransformationMethod());

        KeyboardUtils.showKeyboard(passwordTextInput);
    }

    @Override
    public void onDetach(View view) {
        analytics.trackPasswordStepShown();

        // The title types itself out while the email note fades in. Then the input fades in and
        // opens the keyboard, and the subtitle drops 40 into place with overshoot. The sequence is
        // queued so it can be cancelled.
        AnimationSequence animation = ViewAnimator
                .animate(TypewriterAnimator.createTypewriterAnimator(titleTextView, titleTextView.getText()))
                .andAnimate(new View[]{registrationEmailSuccess}).alpha(0f, 1f).duration(500)
                .thenAnimate(new View[]{passwordInputLayout}).alpha(0f, 1f).duration(700)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(passwordTextInput);
                    }
                })
                .thenAnimate(new View[]{subtitleTextView}).translationY(new float[]{-40f, 0f}).alpha(0f, 1f).duration(400).interpolator(new OvershootInterpolator())
                .start();

        animationQueue.add(animation);
    }

    @Override
    public void onExit(View view) {
        super.onExit(view);
        // The slide-out animation is put on the exiting root view and started right after the base
        // exit handling.
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.slide_out_right);
        view.setAnimation(fadeOut);
        fadeOut.start();
    }

    @Override
    public void onUnbind(View view) {
        // The presenter detaches while the views are still bound, because detach hides the
        // progress dialog and reads the password from the input. unbinder.unbind runs last and
        // nulls those fields.
        presenter.detach();
        animationQueue.cancelAll();
        unbinder.unbind();
    }

    @Override
    public String getPassword() {
        return passwordTextInput.getText().toString();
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
    public void setPassword(String password) {
        passwordTextInput.setText(password);
    }

    @Override
    public void clearError() {
        passwordInputLayout.setError(null);
    }

    @Override
    public void showEmptyPasswordError() {
        passwordInputLayout.setError(emptyPassword);
    }

    @Override
    public void showPasswordLengthError() {
        passwordInputLayout.setError(passwordLength);
    }

    /**
     * The visibility check makes repeated calls while typing start only one slide-in; a button
     * still sliding out is slid in again.
     */
    @Override
    public void showSignUpButton() {
        if (signUpButton.getVisibility() != View.VISIBLE || signUpButtonHiding) {
            // Clearing the flag makes the end callback of a hide still in progress skip setting
            // the button GONE.
            signUpButtonHiding = false;
            // A button that has never been laid out reports height 0, so it starts 200 below its
            // place. A measured height of 120 would slide it from 120 to 0.
            int buttonHeight = signUpButton.getHeight() == 0 ? 200 : signUpButton.getHeight();
            AnimationSequence animation = ViewAnimator
                    .animate(new View[]{signUpButton}).translationY(new float[]{buttonHeight, 0f}).interpolator(new OvershootInterpolator())
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            // The button is made visible at the start, since a GONE button would
                            // not show the slide.
                            signUpButton.setVisibility(View.VISIBLE);
                        }
                    }).start();

            animationQueue.add(animation);
        }
    }

    @Override
    public void hideSignUpButton() {
        if (signUpButton.getVisibility() != View.GONE) {
            // The flag is set before the slide starts, so a showSignUpButton call during the slide
            // can cancel the GONE step.
            signUpButtonHiding = true;
            AnimationSequence animation = ViewAnimator
                    .animate(new View[]{signUpButton}).translationY(new float[]{signUpButton.getHeight()}).interpolator(new AccelerateInterpolator())
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            // The GONE step is skipped when showSignUpButton has run since this
                            // hide began.
                            if (signUpButtonHiding) signUpButton.setVisibility(View.GONE);
                        }
                    }).start();

            animationQueue.add(animation);
        }
    }

    @Override
    public void setEmailSuccess(String text) {
        registrationEmailSuccess.setText(text);
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            // An existing dialog is dismissed before the new one replaces it, so no dialog is left
            // on screen without a reference.
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(titleTextView.getContext(), R.style.ProgressBarBlack);
        progressDialog.setMessage("Creating account...");
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes later calls do nothing, for example when both detach and an
            // event handler hide progress.
            progressDialog = null;
        }
    }

    @Override
    public void animateSuccess() {
        analytics.trackSignUpCompleted();
        KeyboardUtils.hideKeyboard(passwordInputLayout);
        // Title, email note, subtitle and input each fade out while rising by 80; the subtitle and
        // input use start delays of 200 and 300. The button slides down by its height and is set
        // GONE. Finally thenRun calls getDelegate().next() with a delay argument of 200.
        AnimationSequence animation = ViewAnimator
                .animate(new View[]{titleTextView}).alpha(0f).translationY(new float[]{-80f}).duration(400)
                .andAnimate(new View[]{registrationEmailSuccess}).alpha(0f).translationY(new float[]{-80f}).onEnd(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is set directly when this part ends, so the email note stays
                        // hidden.
                        registrationEmailSuccess.setAlpha(0f);
                    }
                })
                .andAnimate(new View[]{subtitleTextView}).alpha(0f).translationY(new float[]{-80f}).startDelay(200)
                .andAnimate(new View[]{passwordInputLayout}).alpha(0f).translationY(new float[]{-80f}).startDelay(300)
                .andAnimate(new View[]{signUpButton}).duration(400).translationY(new float[]{signUpButton.getHeight()}).interpolator(new AccelerateInterpolator())
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        signUpButton.setVisibility(View.GONE);
                    }
                })
                .thenRun(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }, 200)
                .start();

        animationQueue.add(animation);
    }

    @Override
    public void showToast(String text) {
        // A short toast shown with the title view's context; the presenter uses it for
        // registration error messages.
        Toast.makeText(titleTextView.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
