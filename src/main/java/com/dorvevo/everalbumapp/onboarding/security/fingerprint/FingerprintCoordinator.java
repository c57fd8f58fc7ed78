/*
 * Drives a fingerprint prompt screen. On attach it binds the views, lets the subclass fill in the
 * title, subtitle and skip text, loads seven animated vector drawables and subscribes to a stream
 * of fingerprint results. Each result goes through chained concatMap steps: clear a cross left by
 * an earlier failure, play the scan animation, then show a tick or a cross. Because concatMap
 * waits for each step's animation to end, the next result's animations never start over these. The
 * authentication and reset-timer subscriptions are shared state, and onUnbind cancels both.
 */
package com.dorvevo.everalbumapp.onboarding.security.fingerprint;

import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.Coordinator;
import com.dorvevo.everalbumapp.R;
import com.github.ajalt.reprint.core.AuthenticationResult;
import com.github.ajalt.reprint.core.RestartPredicates;
import com.github.ajalt.reprint.rxjava.RxReprint;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Subclasses supply the texts and decide what success and skip do. The views and colours must be
 * bound before any of the abstract setup methods run.
 */
public abstract class FingerprintCoordinator extends Coordinator {

    @BindView(R.id.onboarding_fingerprint_title)
    protected TextView titleView;
    @BindView(R.id.onboarding_fingerprint_subtitle)
    protected TextView subtitleView;
    @BindView(R.id.fingerprint)
    protected ImageView fingerprintView;
    @BindView(R.id.skip)
    protected TextView skipButton;

    /**
     * The error colour for the subtitle. It is applied when a result carries a non-empty error
     * message.
     */
    @BindColor(R.color.dorvevo_red)
    int redColor;
    /**
     * The normal subtitle colour. It is restored whenever the subtitle text is reset, so an
     * earlier red error does not stay.
     */
    @BindColor(R.color.dorvevo_gray_1)
    int subtitleColor;

    /**
     * These drawables are created once per attach and reused for every result. The chain compares
     * them by identity to learn which icon is showing.
     */
    private AnimatedVectorDrawableCompat showDrawable;
    private AnimatedVectorDrawableCompat hideDrawable;
    private AnimatedVectorDrawableCompat scanDrawable;
    private AnimatedVectorDrawableCompat fingerprintToTickDrawable;
    private AnimatedVectorDrawableCompat tickToFingerprintDrawable;
    private AnimatedVectorDrawableCompat fingerprintToCrossDrawable;
    private AnimatedVectorDrawableCompat crossToFingerprintDrawable;
    /**
     * This is set only by scheduleAuthReset, so it stays null until the first non-fatal failure.
     * Each scheduled reset replaces the reference.
     */
    private Subscription timeoutSubscription;
    /**
     * This holds the live authentication stream. Unsubscribing it in onUnbind stops further
     * results and animations for this view.
     */
    private Subscription authSubscription;

    public FingerprintCoordinator() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_onboarding_fingerprint;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Binding has to come first, because the setup calls below write into the bound views.
        ButterKnife.bind(this, view);
        setupTitle();
        setupSubtitle();
        setupSkipButton();
        // Clearing the image leaves the icon empty until the entrance sequence in onDetach starts
        // the show animation.
        fingerprintView.setImageDrawable(null);

        showDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.show_fingerprint);
        hideDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.hide_fingerprint);
        scanDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.scan_fingerprint);
        fingerprintToTickDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.fingerprint_to_tick);
        tickToFingerprintDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.tick_to_fingerprint);
        fingerprintToCrossDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.fingerprint_to_cross);
        crossToFingerprintDrawable = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.cross_to_fingerprint);

        // Each authentication result: reset a shown cross, play the scan animation, then show tick or cross
        authSubscription = RxReprint.authenticate(RestartPredicates.restartTimeouts(-1)).doOnNext(new Action1<AuthenticationResult>() {
            @Override
            public void call(AuthenticationResult result) {
                // Skip stays unclickable from here until the subscriber re-enables it after the
                // result's animations end. The subtitle text and colour are reset so an earlier
                // red error disappears.
                skipButton.setClickable(false);
                setupSubtitle();
                subtitleView.setTextColor(subtitleColor);
            }
        }).concatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
            @Override
            public Observable<AuthenticationResult> call(final AuthenticationResult result) {
                // This identity check is true only while the failure cross is still showing. After
                // a reset the view holds crossToFingerprintDrawable instead, so the reset never
                // runs twice.
                if (fingerprintView.getDrawable() == fingerprintToCrossDrawable) {
                    // The animation emits a bare Object, so map swaps the original result back in
                    // for the following steps.
                    return resetIconAnimation().map(new Func1<Object, AuthenticationResult>() {
                        @Override
                        public AuthenticationResult call(Object o) {
                            return result;
                        }
                    });
                }
                return Observable.just(result);
            }
        }).concatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
            @Override
            public Observable<AuthenticationResult> call(final AuthenticationResult result) {
                return animateDrawable(scanDrawable).map(new Func1<Object, AuthenticationResult>() {
                    @Override
                    public AuthenticationResult call(Object o) {
                        return result;
                    }
                });
            }
        }).concatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
            @Override
            public Observable<AuthenticationResult> call(final AuthenticationResult result) {
                // Any non-empty error message is shown in red, whatever the status is.
                if (!TextUtils.isEmpty(result.errorMessage)) {
                    subtitleView.setText(result.errorMessage);
                    subtitleView.setTextColor(redColor);
                }
                AnimatedVectorDrawableCompat drawable = null;
                switch (result.status) {
                    case SUCCESS:
                        drawable = fingerprintToTickDrawable;
                        break;
                    // There is no break here. A fatal failure shows the toast and then falls
                    // through to use the cross, the same as a non-fatal one.
                    case FATAL_FAILURE:
                        Toast.makeText(fingerprintView.getContext(), result.errorMessage, Toast.LENGTH_LONG).show();
                    case NONFATAL_FAILURE:
                        drawable = fingerprintToCrossDrawable;
                        break;
                }
                return animateDrawable(drawable).map(new Func1<Object, AuthenticationResult>() {
                    @Override
                    public AuthenticationResult call(Object o) {
                        return result;
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<AuthenticationResult>() {
            @Override
            public void call(AuthenticationResult result) {
                skipButton.setClickable(true);
                // Only a non-fatal failure schedules the cross to revert. After a fatal failure
                // the cross and the error message stay until the next result.
                switch (result.status) {
                    case SUCCESS:
                        onFingerprintSuccess();
                        break;
                    case NONFATAL_FAILURE:
                        scheduleAuthReset();
                        break;
                }
            }
        });
    }

    protected abstract void setupTitle();

    /**
     * Besides the first setup, this is called again to restore the default subtitle after an
     * error, so it must be safe to call repeatedly.
     */
    protected abstract void setupSubtitle();

    protected abstract void setupSkipButton();

    /**
     * This is called on the main thread once the tick animation has finished.
     */
    protected abstract void onFingerprintSuccess();

    @OnClick(R.id.skip)
    protected void onSkipClick(View view) {
        onSkip();
    }

    protected abstract void onSkip();

    @Override
    public void onUnbind(View view) {
        super.onUnbind(view);
        // Both subscriptions may still be null, for example the timer when no non-fatal failure
        // has happened.
        if (timeoutSubscription != null) {
            timeoutSubscription.unsubscribe();
        }

        if (authSubscription != null) {
            authSubscription.unsubscribe();
        }
    }

    // Turns a shown cross back into the fingerprint after two seconds
    private void scheduleAuthReset() {
        // A second failure before the timer fires overwrites this field without cancelling the
        // earlier timer. Both timers repeat the drawable check, so at most one of them resets the
        // icon.
        timeoutSubscription =
                Observable.timer(2L, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long aLong) {
                        // If a newer result has already replaced the cross, the timer completes
                        // without animating.
                        if (fingerprintView.getDrawable() == fingerprintToCrossDrawable) {
                            return resetIconAnimation();
                        } else {
                            return Observable.empty();
                        }
                    }
                }).subscribe();
    }

    private Observable<Object> resetIconAnimation() {
        // The default subtitle comes back only after the reverse animation ends. On completion the
        // pending timer is cancelled, so a reset started by a new result is not followed by a
        // second one.
        return animateDrawable(crossToFingerprintDrawable).doOnNext(new Action1<Object>() {
            @Override
            public void call(final Object o) {
                setupSubtitle();
                subtitleView.setTextColor(subtitleColor);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                if (timeoutSubscription != null) {
                    timeoutSubscription.unsubscribe();
                }
            }
        });
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);

        // The timings chain as follows. The title fades in while rising 80 px over 300 ms. The
        // subtitle starts after 200 ms and rises 50 px over 300 ms. The fingerprint starts after
        // 300 ms and fades in over 100 ms, and its end action starts the show animation. The skip
        // button then fades in over 300 ms.
        ViewAnimator.animate(new View[]{titleView})
                .alpha(0.0F, 1.0F).translationY(new float[]{80.0F, 0.0F}).duration(300L)
                .andAnimate(new View[]{subtitleView})
                .startDelay(200L)
                .alpha(0.0F, 1.0F).translationY(new float[]{50.0F, 0.0F}).duration(300L)
                .andAnimate(new View[]{fingerprintView})
                .startDelay(300L)
                .alpha(0.0F, 1.0F).duration(100L)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startShowAnimation();
                    }
                })
                .thenAnimate(new View[]{skipButton})
                .startDelay(300L)
                .alpha(0.0F, 1.0F).duration(300L)
                .start();
    }

    /**
     * The icon stays empty until this puts the show animation in place and starts it.
     */
    protected void startShowAnimation() {
        fingerprintView.setImageDrawable(showDrawable);
        showDrawable.start();
    }

    // Plays the drawable's animation and emits a single item once it has ended
    private Observable<Object> animateDrawable(final AnimatedVectorDrawableCompat drawable) {
        // The callback is registered before start() so the end of the animation cannot be missed.
        // It is unregistered on end so the reused drawable does not collect callbacks that emit
        // again on emitters that have already completed.
        return Observable.create(new Action1<Emitter<Object>>() {
            @Override
            public void call(final Emitter<Object> emitter) {
                drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable d) {
                        super.onAnimationEnd(d);
                        drawable.unregisterAnimationCallback(this);
                        emitter.onNext(new Object());
                        emitter.onCompleted();
                    }
                });

                fingerprintView.setImageDrawable(drawable);
                drawable.start();
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(AndroidSchedulers.mainThread());
    }
}
