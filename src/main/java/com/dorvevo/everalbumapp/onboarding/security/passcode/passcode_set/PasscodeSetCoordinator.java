/*
 * Runs the onboarding screen that confirms a passcode was set. Attaching records an analytics
 * event, binds the text view and the checkmark, and gives the checkmark an oval outline. An
 * entrance animation moves the checkmark and takes both views' alpha from 0 to 1. When it ends, a
 * two-second timer delivered on the injected scheduler starts an exit animation, and the exit's
 * end calls the delegate's next(). The animation queue and the timer subscription are the shared
 * state that onUnbind stops before it releases the views.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.passcode_set;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.DaggerOnboardingComponent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class PasscodeSetCoordinator extends Coordinator {
    @BindView(R.id.passcode_set)
    TextView textView;

    @BindView(R.id.checkmark)
    View checkmark;

    /**
     * The timer's tick is handed to this scheduler before the exit animation touches the views.
     */
    Scheduler mainThreadScheduler;

    AnalyticsManager analytics;

    private Unbinder unbinder;
    /**
     * Every animation started here is added to this queue, so one cancel() in onUnbind stops the
     * entrance and the exit alike.
     */
    private final AnimationQueue animations = new AnimationQueue();
    /**
     * Stays null until the entrance animation ends, which is why onUnbind checks it before
     * unsubscribing.
     */
    private Subscription continueSubscription;

    /**
     * Injection runs in the constructor so that analytics and mainThreadScheduler are set before
     * onAttach and the timer use them.
     */
    public PasscodeSetCoordinator() {
        DaggerOnboardingComponent
                .builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_passcode_set;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        analytics.trackPasscodeSetShown();
        unbinder = ButterKnife.bind(this, view);

        // Clip the checkmark to a circle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkmark.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's size at the moment the outline is requested, so a 48 by 48
                    // view gets a 48 by 48 oval.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
        }
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        // OvershootInterpolator with tension 2.5 carries the checkmark past its end value before
        // it settles back; both parts run for 400 ms.
        animations.add(ViewAnimator.animate(checkmark)
                .translation(300f, 0f)
                .alpha(0f, 1f)
                .interpolator(new OvershootInterpolator(2.5f))
                .duration(400)
                .andAnimate(textView)
                .alpha(0f, 1f)
                .duration(400)
                .onEnd(new Runnable() {
                    @Override
                    public void run() {
                        scheduleContinue();
                    }
                })
                .start());
    }

    // Waits two seconds, then animates the views out and continues
    private void scheduleContinue() {
        // Observable.timer emits once after two seconds, on RxJava's computation scheduler by
        // default; observeOn moves that tick onto mainThreadScheduler.
        continueSubscription = Observable
                .timer(2, TimeUnit.SECONDS)
                .observeOn(mainThreadScheduler)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        animateOutAndContinue();
                    }
                });
    }

    private void animateOutAndContinue() {
        animations.add(ViewAnimator.animate(checkmark)
                .alphaTo(0f)
                .translation(-80f)
                .duration(300)
                .thenAnimate(textView)
                .startDelay(100)
                .alphaTo(0f)
                .translation(-80f)
                .onEndDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is the only place in the class that moves on to the next step, with
                        // 100 passed as the delay to onEndDelayed.
                        getDelegate().next();
                    }
                }, 100)
                .start());
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // The entrance, the timed continue and the exit are stopped first, as they touch the views
        // and the delegate. This requires onAttach to have run first, and a second unbind throws.
        animations.cancel();
        // Unbinding before the entrance animation has ended finds no subscription here.
        if (continueSubscription != null) {
            continueSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
