/*
 * Shows the single-source import step of onboarding and plays its entry and exit animations.
 * onAttach binds the views with ButterKnife and then binds the presenter, and onUnbind undoes both
 * after cancelling queued animations. As the SingleImportView, it lets the presenter set texts,
 * the switch state and the source branding. finishView and isPersistent both animate the views out
 * and then call the delegate's next(). Every sequence goes through one AnimationQueue.
 */
package com.dorvevo.everalbumapp.onboarding.backup.single_import;

import android.app.Activity;
import android.content.ContextWrapper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.R;

public class SingleImportCoordinator extends Coordinator implements SingleImportView {
    @BindView(R.id.onboarding_facebook_import_title) TextView titleView;
    @BindView(R.id.onboarding_facebook_import_subtitle) TextView subtitleView;
    @BindView(R.id.skip) TextView skipButton;
    /**
     * One switch serves both Facebook and Google; showFacebookBackup or showGoogleBackup sets its
     * label and icon.
     */
    @BindView(R.id.import_source) SwitchCompat importSwitch;

    /**
     * Shared by every sequence this coordinator starts; cancel() in onUnbind drops whatever is
     * still queued.
     */
    private AnimationQueue animationRunner = new AnimationQueue();
    private final SingleImportPresenter presenter;

    private Unbinder unbinder;

    public SingleImportCoordinator() {
        // The presenter injects its dependencies in its own constructor, but it first touches the
        // views in bind(), which runs from onAttach.
        presenter = new SingleImportPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_import_single_source;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // The views must be bound before presenter.bind(), which immediately writes texts and the
        // switch state through this class.
        unbinder = ButterKnife.bind(this, view);
        presenter.bind();
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // Animations stop and the presenter leaves the bus before unbinder.unbind() sets the bound
        // view fields to null.
        animationRunner.cancel();
        presenter.unbind();
        unbinder.unbind();
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // Fades in the title, subtitle and switch while they rise from below, staggered by 0, 100
        // and 200 ms. thenWith starts the skip button's fade after that group.
        final AnimationSequence animation = ViewAnimator
                .animate(titleView)
                .alpha(0, 1)
                .translationY(80, 0)
                .duration(300)
                .with(subtitleView)
                .startDelay(100)
                .alpha(0, 1)
                .translationY(50, 0)
                .duration(300)
                .with(importSwitch)
                .startDelay(200)
                .alpha(0, 1)
                .translationY(50, 0)
                .duration(300)
                .thenWith(skipButton)
                .startDelay(200)
                .alpha(0, 1)
                .duration(300)
                .build();

        animationRunner.enqueue(animation);
    }

    @Override
    public void onBind(View view) {
        super.onBind(view);
        // All four views fade in, and the first three drop in from 80 above with start delays of
        // 0, 100 and 200 ms. The skip button sets no delay of its own.
        final AnimationSequence animation = ViewAnimator
                .animate(titleView)
                .alpha(0, 1)
                .translationY(-80, 0)
                .duration(400)
                .with(subtitleView)
                .alpha(0, 1)
                .translationY(-80, 0)
                .startDelay(100)
                .with(importSwitch)
                .alpha(0, 1)
                .translationY(-80, 0)
                .startDelay(200)
                .with(skipButton)
                .duration(400)
                .alpha(0, 1)
                .build();

        animationRunner.enqueue(animation);
    }

    @Override
    public boolean isPersistent() {
        // Fades and slides everything out, then calls the delegate's next(). Always returns
        // true.
        final AnimationSequence animation = ViewAnimator
                .animate(importSwitch)
                .alpha(0)
                .translationY(50)
                .duration(300)
                .with(skipButton)
                .alpha(0)
                .duration(300)
                .with(subtitleView)
                .startDelay(100)
                .alpha(0)
                .translationY(50)
                .duration(300)
                .with(titleView)
                .startDelay(200)
                .alpha(0)
                .translationY(80)
                .duration(300)
                .then(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                })
                .build();

        animationRunner.enqueue(animation);
        return true;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    @Override
    public void setSkipText(String skipText) {
        skipButton.setText(skipText);
    }

    @Override
    public void setSwitchChecked(boolean isActive) {
        importSwitch.setChecked(isActive);
    }

    /**
     * Unticks the switch before the toast, so a failed connection does not look enabled. The error
     * text is formatted into the R.string.error pattern.
     */
    @Override
    public void showError(String error) {
        setSwitchChecked(false);

        String message = titleView.getResources().getString(R.string.error, error);

        Toast.makeText(subtitleView.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFacebookBackup() {
        importSwitch.setText(R.string.facebook_backup);
        importSwitch.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.facebook, 0, 0, 0);
    }

    @Override
    public void showGoogleBackup() {
        importSwitch.setText(R.string.google_backup);
        importSwitch.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.google_photos, 0, 0, 0);
    }

    @Override
    public Activity getActivity() {
        // Unwraps only one ContextWrapper level; deeper wrapping, or no activity at all, returns
        // null.
        if (titleView.getContext() instanceof Activity) {
            return (Activity) titleView.getContext();
        } else if (titleView.getContext() instanceof ContextWrapper
                && ((ContextWrapper) titleView.getContext()).getBaseContext() instanceof Activity) {
            return (Activity) ((ContextWrapper) titleView.getContext()).getBaseContext();
        }

        return null;
    }

    @OnClick(R.id.import_source)
    public void onImportClick() {
        // Passes the switch state as it stands after the click has toggled it.
        presenter.onImportClick(importSwitch.isChecked());
    }

    @OnClick(R.id.skip)
    public void onSkipClick() {
        presenter.onSkipClick();
    }

    @Override
    public void finishView() {
        // Slides everything up 80 while fading. The delegate's next() is queued after the sequence,
        // with 200 passed alongside it.
        final AnimationSequence animation = ViewAnimator
                .animate(titleView)
                .alpha(0)
                .translationY(-80)
                .duration(400)
                .with(subtitleView)
                .alpha(0)
                .translationY(-80)
                .startDelay(100)
                .with(importSwitch)
                .alpha(0)
                .translationY(-80)
                .startDelay(200)
                .with(skipButton)
                .duration(400)
                .alpha(0)
                .then(new Runnable() {
                    @Override
                    public void run() {
                        getDelegate().next();
                    }
                }, 200)
                .build();

        animationRunner.enqueue(animation);
    }
}
