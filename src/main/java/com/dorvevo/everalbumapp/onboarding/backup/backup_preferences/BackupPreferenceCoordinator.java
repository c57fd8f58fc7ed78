/*
 * Drives the onboarding step where the user chooses whether backups may use cellular data.
 * onAttach binds the views and asks BackupPreferencePresenter to fill in the title, the button
 * text and the radio state. A tap on next goes to the presenter, which saves the choice and calls
 * back hideAndContinue; that method's animation ends by handing control to the delegate. The
 * animations built in onDetach, onBind and hideAndContinue all go into one AnimationQueue, and
 * onUnbind cancels it before stopping the presenter and releasing the bindings.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_preferences;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.R;

public class BackupPreferenceCoordinator extends Coordinator implements BackupPreferenceView {
    /**
     * Created in the constructor with this coordinator as its view, so the presenter lives exactly
     * as long as the coordinator.
     */
    private final BackupPreferencePresenter presenter;

    /**
     * These four fields are set by ButterKnife.bind in onAttach and nulled by binder.unbind in
     * onUnbind, so they are usable only between those two calls.
     */
    @BindView(R.id.next) Button nextButton;
    @BindView(R.id.wifi_only) RadioButton wifiOnly;
    @BindView(R.id.wifi_and_cellular) RadioButton wifiAndCellular;
    @BindView(R.id.onboarding_backup_prefs_title) TextView titleView;

    /**
     * Set in onAttach; onUnbind relies on onAttach having run first.
     */
    private Unbinder binder;
    /**
     * Collects every sequence this coordinator builds so that onUnbind can cancel them all with
     * one call.
     */
    private AnimationQueue animations = new AnimationQueue();

    public BackupPreferenceCoordinator() {
        presenter = new BackupPreferencePresenter(this);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Binding must come first because showInitialState immediately writes to titleView,
        // nextButton and both radio buttons.
        binder = ButterKnife.bind(this, view);
        presenter.showInitialState();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        // The title rises from offset 80 and fades in over 300 ms, with the radio buttons starting
        // from offset 50 after 100 and 200 ms delays; the then step moves the next button up from
        // offset 500 over 400 ms with an overshoot.
        AnimationSequence animation = ViewAnimator.animate(new View[]{titleView}).alpha(0f, 1f)
                .translationY(new float[]{80f, 0f}).duration(300)
                .with(new View[]{wifiOnly}).delay(100).alpha(0f, 1f).translationY(new float[]{50f, 0f}).duration(300)
                .with(new View[]{wifiAndCellular}).delay(200).alpha(0f, 1f).translationY(new float[]{50f, 0f}).duration(300)
                .then(new View[]{nextButton}).translationY(new float[]{500, 0f}).duration(400)
                .interpolator(new OvershootInterpolator())
                .build();

        animations.add(animation);
    }

    @Override
    public void onBind(View view) {
        super.onBind(view);

        // The same views start from offset -80 (above) instead of below, over 400 ms with an
        // accelerate curve, and the next button joins through with rather than then.
        AnimationSequence animation = ViewAnimator.animate(new View[]{titleView}).alpha(0f, 1f)
                .translationY(new float[]{-80, 0f}).duration(400)
                .with(new View[]{wifiOnly}).alpha(0f, 1f).translationY(new float[]{-80, 0f}).delay(100)
                .with(new View[]{wifiAndCellular}).alpha(0, 1f).translationY(new float[]{-80, 0f}).delay(200)
                .with(new View[]{nextButton}).duration(400).translationY(new float[]{500, 0f})
                .interpolator(new AccelerateInterpolator())
                .build();

        animations.add(animation);
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);

        // Queued animations and the presenter are stopped before unbind nulls the view fields they
        // use.
        animations.cancel();
        presenter.onStop();
        binder.unbind();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_backup_preferences;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setNextButtonText(String text) {
        nextButton.setText(text);
    }

    @Override
    public boolean isWifiOnlySelected() {
        return wifiOnly.isChecked();
    }

    @Override
    public void hideAndContinue() {
        // Runs onBind in reverse: each view fades out and moves to offset -80, staggered 0, 100
        // and 200 ms, while the button drops to 500; the end action calls getDelegate().next() to
        // leave this step.
        AnimationSequence animation = ViewAnimator.animate(new View[]{titleView}).alpha(0f)
                .translationY(new float[]{-80f}).duration(400)
                .with(new View[]{wifiOnly}).alpha(0f).translationY(new float[]{-80f}).delay(100)
                .with(new View[]{wifiAndCellular}).alpha(0f).translationY(new float[]{-80f}).delay(200)
                .with(new View[]{nextButton}).duration(400).translationY(new float[]{500})
                .interpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }, 200)
                .build();

        animations.add(animation);
    }

    @Override
    public void setWifiOnlySelected(boolean wifiOnlySelected) {
        // Both buttons are set explicitly, so they always hold opposite states without relying on
        // any grouping in the layout.
        wifiOnly.setChecked(wifiOnlySelected);
        wifiAndCellular.setChecked(!wifiOnlySelected);
    }

    /**
     * Wired through the debounced click listener that the view binding installs on R.id.next.
     */
    @OnClick(R.id.next)
    public void onNextClick() {
        presenter.saveAndContinue();
    }
}
