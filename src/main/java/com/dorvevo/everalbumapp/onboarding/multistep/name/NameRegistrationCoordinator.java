/*
 * Drives the name step of a multi-step registration screen. It binds the layout with ButterKnife
 * and sends every edit, focus loss, IME action and click to a NameRegistrationPresenter. It then
 * carries out the presenter's calls as animated view changes. The presenter decides what shows,
 * and this class only renders and supplies the field text. The running show/hide animations for
 * the last-name field and next button are kept in fields so that an opposite request can cancel
 * them. The enter and exit sequences go through animationRunner. filterAttributes passes the typed
 * names on to later steps.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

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

public class NameRegistrationCoordinator extends Coordinator implements NameRegistrationView {

    @BindView(R.id.next)
    Button nextButton;

    @BindView(R.id.multi_step_registration_name)
    View namePromptLayout;

    @BindView(R.id.onboarding_name_title)
    TextView titleTextView;

    @BindView(R.id.onboarding_name_subtitle)
    TextView subtitleTextView;

    @BindView(R.id.first_name_text)
    TextInputEditText firstNameTextInput;
    @BindView(R.id.last_name_text)
    TextInputEditText lastNameTextInput;

    @BindView(R.id.first_name_text_input_layout)
    TextInputLayout firstNameInputLayout;
    @BindView(R.id.last_name_text_input_layout)
    TextInputLayout lastNameInputLayout;

    @BindString(R.string.last_name_empty)
    String emptyLastName;
    @BindString(R.string.first_name_empty)
    String emptyFirstName;

    AnalyticsManager analytics;

    NameRegistrationPresenter presenter;
    private Unbinder unbinder;
    AnimationQueue animationRunner = new AnimationQueue();
    /**
     * Each field holds a running animation or null. The fade-in and slide-in reset themselves to
     * null in their end actions, and the show methods start only while their field is null, so
     * repeated calls don't stack.
     */
    AnimationSequence lastNameFadeIn, lastNameFadeOut, nextButtonSlideIn, nextButtonSlideOut;

    /**
     * The presenter is created before injection and injects itself in its own constructor.
     * analytics here stays null until the builder's inject() returns.
     */
    public NameRegistrationCoordinator() {
        presenter = new NameRegistrationPresenter(this);
        DaggerOnboardingComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_multi_step_registration_name;
    }

    @Override
    public void onAttach(View view) {
        // Binding has to come before populate(), because populate() writes into the bound text
        // views. The unbinder is kept for onUnbind().
        unbinder = ButterKnife.bind(this, view);
        presenter.populate();
    }

    @Override
    public void onDetach(View view) {

        analytics.trackNameStarted();

        // Queues an enter sequence with three parts. The title types out its current text. The
        // first-name layout fades in over 700 ms and then brings up the keyboard. The subtitle
        // drops 40 px into place with overshoot over 400 ms.
        AnimationSequence enterAnimation = ViewAnimator.animate(TypewriterAnimator.createTypewriterAnimator(titleTextView, titleTextView.getText()))
            .views(firstNameInputLayout)
                .alpha(0, 1)
                .duration(700)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        focusFirstName();
                    }
                })
        .views(subtitleTextView)
                .translationY(-40, 0)
                .alpha(0, 1)
                .duration(400)
                .interpolator(new OvershootInterpolator())
        .start();

        animationRunner.enqueue(enterAnimation);
    }

    @Override
    public void onBind(View view) {
        super.onBind(view);

        // Slides the whole step in from the left with the platform's stock animation each time a
        // view is bound.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.slide_in_left);
        view.setAnimation(animation);
        animation.start();
    }

    @Override
    public void onUnbind(View view) {
        // Animations are cancelled first. saveState() must run before unbind(), because it reads
        // the text views that unbind() sets to null.
        if (lastNameFadeIn != null) {
            lastNameFadeIn.cancel();
        }
        if (lastNameFadeOut != null) {
            lastNameFadeOut.cancel();
        }
        if (nextButtonSlideIn != null) {
            nextButtonSlideIn.cancel();
            // Clearing the field lets showNextButton() start a fresh slide-in after the next bind,
            // since it animates only while nextButtonSlideIn is null.
            nextButtonSlideIn = null;
        }
        if (nextButtonSlideOut != null) {
            nextButtonSlideOut.cancel();
            nextButtonSlideOut = null;
        }
        animationRunner.cancel();
        presenter.saveState();
        unbinder.unbind();
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        presenter.submit();
    }

    @Override
    protected Attributes filterAttributes(Attributes attrs) {
        // Sends the typed names onward as first_name and last_name. first_name is the key the
        // email presenter reads for its title.
        return attrs.builder()
                .put("first_name", getFirstName())
                .put("last_name", getLastName())
                .build();
    }

    @OnEditorAction(R.id.first_name_text)
    public boolean onFirstNameEditorAction(TextView v, int actionId, KeyEvent event) {

        // DONE or NEXT moves focus to the last name only when the first name is non-empty. Either
        // way the action returns true, meaning it is handled, so the keyboard's default behaviour
        // doesn't run. Other action ids return false.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (presenter.validateFirstName()) {
                this.lastNameTextInput.requestFocus();
            }
            return true;
        }
        return false;
    }

    @OnEditorAction(R.id.last_name_text)
    public boolean onLastNameEditorAction(TextView v, int actionId, KeyEvent event) {

        // A non-empty last name submits and then returns false, so the keyboard's default action
        // also runs. An empty one returns true and stays on the field.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (presenter.validateLastName()) {
                onNextClick();
            } else {
                return true;
            }
        }
        return false;
    }

    @OnFocusChange(R.id.first_name_text)
    public void onFirstNameFocusChange(View view, boolean gained) {
        // Names are checked only when a field loses focus, so an empty field shows its error when
        // the user leaves it, not while typing.
        if (!gained) {
            presenter.validateFirstName();
        }
    }

    @OnFocusChange(R.id.last_name_text)
    public void onLastNameFocusChange(View view, boolean gained) {
        if (!gained) {
            presenter.validateLastName();
        }
    }

    @OnTextChanged(R.id.first_name_text)
    public void onFirstNameTextChanged() {
        // Skips presenter updates while isAttached() is false, so text changes at those times
        // don't animate the field or the button.
        if (isAttached()) {
            presenter.updateValidation();
        }
    }

    @OnTextChanged(R.id.last_name_text)
    public void onLastNameTextChanged() {
        if (isAttached()) {
            presenter.updateValidation();
        }
    }

    @Override
    public String getFirstName() {
        return firstNameTextInput.getText().toString();
    }

    @Override
    public String getLastName() {
        return lastNameTextInput.getText().toString();
    }

    @Override
    public void focusFirstName() {
        KeyboardUtils.showKeyboard(firstNameTextInput);
    }

    @Override
    public void focusLastName() {
        // Shows the keyboard for the last name only when the first name doesn't hold focus, so a
        // last-name check doesn't pull the user out of the first field.
        if (!firstNameTextInput.hasFocus()) {
            KeyboardUtils.showKeyboard(lastNameTextInput);
        }
    }

    @Override
    public void setTitle(String text) {
        titleTextView.setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        subtitleTextView.setText(text);
    }

    @Override
    public void setFirstName(String name) {
        firstNameTextInput.setText(name);
    }

    @Override
    public void setLastName(String name) {
        lastNameTextInput.setText(name);
    }

    @Override
    public void showLastNameError() {
        // setError shows the bound message under the field, and the clear methods pass null to
        // remove it.
        lastNameInputLayout.setError(emptyLastName);
    }

    @Override
    public void clearLastNameError() {
        lastNameInputLayout.setError(null);
    }


    @Override
    public void showFirstNameError() {
        firstNameInputLayout.setError(emptyFirstName);
    }

    @Override
    public void clearFirstNameError() {
        firstNameInputLayout.setError(null);
    }

    @Override
    public void showLastNameField() {
        // Cancels a pending fade-out. It then fades in from 0 unless a fade-in is already running
        // or the layout is already fully opaque. The end action clears lastNameFadeIn so that a
        // later call can start again.
        if (lastNameFadeOut != null) {
            lastNameFadeOut.cancel();
        }
        if (lastNameFadeIn == null && lastNameInputLayout.getAlpha() != 1f) {
            lastNameFadeIn = ViewAnimator.animate(lastNameInputLayout)
                    .alpha(0, 1)
                    .duration(400)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            lastNameFadeIn = null;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void hideLastNameField() {
        // Stops and forgets any fade-in, then always starts a new fade to 0, even when the field
        // is already hidden.
        if (lastNameFadeIn != null) {
            lastNameFadeIn.cancel();
            lastNameFadeIn = null;
        }
        lastNameFadeOut = ViewAnimator.animate(lastNameInputLayout)
                .alpha(0)
                .duration(400)
                .start();
    }


    @Override
    public void showNextButton() {
        if (nextButtonSlideOut != null) {
            nextButtonSlideOut.cancel();
        }
        if (nextButtonSlideIn == null && nextButton.getVisibility() != View.VISIBLE) {
            // The button slides up from its own height. Before first layout, getHeight() is 0, so
            // 200 px is used instead. For example, a 144 px tall button starts 144 px low and
            // overshoots into place. It becomes VISIBLE at the start of the slide, so the check
            // above stops a shown button from sliding again.
            int fromY = nextButton.getHeight() == 0 ? 200 : nextButton.getHeight();
            nextButtonSlideIn = ViewAnimator.animate(nextButton)
                    .translationY(fromY, 0)
                    .interpolator(new OvershootInterpolator())
                    .withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    })
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            nextButtonSlideIn = null;
                        }
                    })
                    .start();
        }
    }

    @Override
    public void hideNextButton() {
        if (nextButtonSlideIn != null) {
            nextButtonSlideIn.cancel();
            nextButtonSlideIn = null;
        }
        // Slides down by the button's height with acceleration and sets GONE only at the end. A
        // slide-out starts on every call, even when the button is already hidden.
        nextButtonSlideOut = ViewAnimator.animate(nextButton)
                .translationY(nextButton.getHeight())
                .interpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        nextButton.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void animateOut() {

        // Completion is tracked before the exit sequence begins.
        analytics.trackNameCompleted();

        // Title, subtitle, both name fields and the button leave in turn, each rising 80 px and
        // fading. The delegate's next() runs from the sequence's last end action.
        AnimationSequence exitAnimation = ViewAnimator.animate(titleTextView)
                .alpha(0)
                .translationY(-80)
                .duration(400)
                .thenViews(subtitleTextView)
                    .alpha(0)
                    .translationY(-80)
                    .startDelay(200)
                .thenViews(firstNameInputLayout)
                    .alpha(0)
                    .translationY(-80)
                    .startDelay(300)
                .thenViews(lastNameInputLayout)
                    .alpha(0)
                    .translationY(-80)
                    .startDelay(300)
                .thenViews(nextButton)
                    .duration(400)
                    .translationY(nextButton.getHeight())
                    .interpolator(new AccelerateInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The translation is reset after GONE so the button rests at its
                            // normal place when it is next shown.
                            nextButton.setVisibility(View.GONE);
                            nextButton.setTranslationY(0);
                        }
                    })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }, 200)
                .start();
        // Queued alongside the enter sequence, so animationRunner.cancel() in onUnbind covers it
        // too.
        animationRunner.enqueue(exitAnimation);
    }
}
