/*
 * Provides the shared screen for each passcode step. It inflates the passcode layout, binds the
 * title, subtitle, prompt, keypad and back button, and passes every keypad event to abstract hooks
 * that each step implements. onAttach binds the views, calls the three show hooks, then registers
 * four listeners on the passcode view. onUnbind clears those listeners before releasing the
 * bindings, so it must follow onAttach. onBind and onDetach each play a fade-in animation.
 * Subclasses supply the text and decide what happens on entered input, changed input, skip and
 * backspace.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.passcode.PasscodeView;

public abstract class BasePasscodeCoordinator extends Coordinator {

    @BindView(R.id.onboarding_passcode_title)
    protected TextView titleView;

    @BindView(R.id.onboarding_passcode_subtitle)
    protected TextView subtitleView;

    @BindView(R.id.onboarding_passcode_prompt)
    protected TextView promptView;

    @BindView(R.id.passcode)
    protected PasscodeView passcodeView;

    @BindView(R.id.back_button)
    protected View backButton;

    /**
     * Handle for the bindings made in onAttach. onUnbind calls unbind on it, which nulls the bound
     * fields, so nothing may touch those fields afterwards.
     */
    private Unbinder unbinder;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_passcode;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);

        // Binding must run before the show hooks and the listener setup, because they read the
        // bound fields, which stay null until this call.
        unbinder = ButterKnife.bind(this, rootView);
        showTitle();
        showSubtitle();
        showPrompt();

        // Each listener only forwards to one abstract hook; the backspace callback goes to
        // onBackpress.
        passcodeView.setBackpressListener(new PasscodeView.BackspaceListener() {
            @Override
            public void onBackspace() {
                onBackpress();
            }
        });

        passcodeView.setUpdateListener(new PasscodeView.UpdateListener() {
            @Override
            public void onUpdate(String passcode) {
                onPasscodeChanged(passcode);
            }
        });

        passcodeView.setSkipListener(new PasscodeView.SkipListener() {
            @Override
            public void onSkip() {
                // The qualified this is needed because the anonymous class has its own onSkip, and
                // an unqualified call would recurse into it.
                BasePasscodeCoordinator.this.onSkip();
            }
        });

        passcodeView.setPasscodeListener(new PasscodeView.PasscodeListener() {
            @Override
            public void onPasscodeEntered(String passcode) {
                // Qualified for the same reason: the anonymous listener's own onPasscodeEntered
                // would otherwise shadow the outer hook.
                BasePasscodeCoordinator.this.onPasscodeEntered(passcode);
            }
        });
    }

    @Override
    public void onUnbind(View rootView) {
        super.onUnbind(rootView);

        // The listeners are cleared before the fields are nulled, so the passcode view keeps no
        // reference back to this coordinator.
        passcodeView.setPasscodeListener(null);
        passcodeView.setSkipListener(null);
        passcodeView.setBackpressListener(null);
        passcodeView.setUpdateListener(null);

        unbinder.unbind();
    }

    @Override
    public void onDetach(View rootView) {
        super.onDetach(rootView);

        // Staggered fade-up: the title starts at once, the subtitle after 100 ms, the prompt after
        // 200 ms and the keypad after 300 ms, each rising from 80 or 50 units below to its resting
        // place.
        ViewAnimator.animate(titleView)
                .alpha(0.0f, 1.0f)
                .translationY(80f, 0f)
                .duration(300)
            .also(subtitleView)
                .alpha(0.0f, 1.0f)
                .translationY(80f, 0f)
                .duration(300)
                .startDelay(100)
            .also(promptView)
                .startDelay(200)
                .alpha(0.0f, 1.0f)
                .translationY(50f, 0f)
                .duration(300)
            .also(passcodeView)
                .startDelay(300)
                .translationY(50f, 0f)
                .alpha(0.0f, 1.0f)
                .duration(400)
                .start();
    }

    @Override
    public void onBind(View rootView) {
        super.onBind(rootView);

        // The title, prompt, pattern view and subtitle slide in from 80 units to the left while
        // fading in over 400 ms; the skip button only fades.
        ViewAnimator.animate(titleView, promptView, passcodeView.getPasscodePatternView(), subtitleView)
                .alpha(0.0f, 1.0f)
                .translationX(-80f, 0f)
                .duration(400)
            .also(passcodeView.getSkipButton())
                .alpha(0.0f, 1.0f)
                .duration(400)
            .start();
    }

    /**
     * Called from onAttach right after binding, in title, subtitle, prompt order.
     */
    protected abstract void showTitle();
    protected abstract void showSubtitle();
    protected abstract void showPrompt();
    /**
     * Runs when the passcode view reports complete input; the next three hooks run on each edit,
     * on skip and on backspace.
     */
    protected abstract void onPasscodeEntered(String passcode);
    protected abstract void onPasscodeChanged(String passcode);
    protected abstract void onSkip();
    protected abstract void onBackpress();
}
