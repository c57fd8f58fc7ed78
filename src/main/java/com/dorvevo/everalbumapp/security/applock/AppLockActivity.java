/*
 * Shows a lock screen that finishes with RESULT_OK once the user passes a fingerprint scan or
 * types the stored passcode, and with RESULT_CANCELED on back. The passcode check encrypts the
 * typed code with keyStore and compares the resulting string with the one in lockSettings.
 * Fingerprint scanning runs as an RxReprint chain that starts in onStart and is cancelled in
 * onStop. Each step waits for an icon animation, which animateIcon exposes as a one-item
 * Observable. The drawable currently on fingerprintView doubles as state: fingerprintCrossIcon
 * means a failed scan whose icon still needs resetting.
 */
package com.dorvevo.everalbumapp.security.applock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import com.dorvevo.animation.AnimationQueue;
import com.dorvevo.animation.AnimationSequence;
import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.views.passcode.PasscodeView;
import com.github.ajalt.reprint.core.AuthenticationResult;
import com.github.ajalt.reprint.core.RestartPredicates;
import com.github.ajalt.reprint.rxjava.RxReprint;

import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AppLockActivity extends BaseActivity {
    /**
     * Intent extra that decides whether back may return to the caller; when it is absent, the
     * value is false.
     */
    private static final String CAN_BACKPRESS_KEY = "can_backpress";

    @BindView(R.id.content) View content;
    @BindView(R.id.back_button) View backButton;

    @BindColor(R.color.dorvevo_red) int redColor;
    @BindColor(R.color.dorvevo_gray_1) int subtitleColor;

    @BindView(R.id.subtitle) protected TextView subtitleView;
    @BindView(R.id.fingerprint) protected ImageView fingerprintView;
    @BindView(R.id.passcode) PasscodeView passcodeView;
    @BindView(R.id.use_passcode) TextView usePasscodeInstead;

    /**
     * loadIcons supplies fresh instances. Code elsewhere compares fingerprintView's drawable to
     * these by reference, so replacing them changes which state is detected.
     */
    private AnimatedVectorDrawableCompat showFingerprintIcon, scanFingerprintIcon, fingerprintTickIcon, fingerprintCrossIcon, crossFingerprintIcon;

    /**
     * Filled by injection. onCreate reads lockSettings right after inject, so both fields must be
     * set by then.
     */
    AppPreferences lockSettings;
    EncryptedKeyStore keyStore;

    /**
     * Held apart from subscriptions so that onStop can cancel only the scan and onStart can begin
     * a new one.
     */
    private Subscription fingerprintSubscription;
    /**
     * Most recent reset timer. createFingerprintAuth cancels it on completion, so a pending reset
     * does not fire after the icon has already been reset.
     */
    private Subscription timeoutSubscription;

    private CompositeSubscription subscriptions;

    /**
     * Holds started animation sequences so that onDestroy can cancel any that are still running.
     */
    private AnimationQueue animatorManager;
    private boolean canBackPress;

    public static Intent createIntent(Context context, boolean canBackPress) {
        Intent intent = new Intent(context, AppLockActivity.class);
        intent.putExtra(CAN_BACKPRESS_KEY, canBackPress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);

        // Injection comes before the lockSettings checks below, and binding comes before any view
        // access.
        appComponent().inject(this);
        ButterKnife.bind(this);

        subscriptions = new CompositeSubscription();
        animatorManager = new AnimationQueue();

        canBackPress = getIntent().getBooleanExtra(CAN_BACKPRESS_KEY, false);
        // Without the extra, back is not allowed and the on-screen back button is removed from the
        // layout.
        if (!canBackPress) {
            backButton.setVisibility(View.GONE);
        }

        // Fingerprint takes priority over passcode. Reaching neither branch throws, so callers
        // must start this screen only when some lock is set.
        if (lockSettings.isFingerprintLockEnabled()) {
            showFingerprintLock();
            updateSubtitle();
        } else if (lockSettings.hasPasscode()) {
            showPasscodeOnly();
            updateSubtitle();
        } else {
            throw new IllegalStateException("App Lock Activity started, but app was not locked by fingerprint or passcode");
        }
    }

    /**
     * Called each time the fingerprint lock is shown; it replaces the icon fields with new
     * drawables.
     */
    private void loadIcons() {
        showFingerprintIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.show_fingerprint_black);
        scanFingerprintIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.scan_fingerprint_black);
        fingerprintTickIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.fingerprint_to_tick);
        fingerprintCrossIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.fingerprint_to_cross);
        crossFingerprintIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.cross_to_fingerprint_black);
    }

    private void showPasscodeOnly() {
        usePasscodeInstead.setVisibility(View.GONE);
        // INVISIBLE hides the icon but keeps its layout space, and updateSubtitle then picks the
        // enter-passcode text.
        fingerprintView.setVisibility(View.INVISIBLE);
        passcodeView.setVisibility(View.VISIBLE);
        setPasscodeListeners();
    }

    private void showFingerprintLock() {
        // Passcode listeners are attached only when a passcode exists. The passcode view itself
        // appears later, through usePasscode.
        if (lockSettings.hasPasscode()) {
            usePasscodeInstead.setVisibility(View.VISIBLE);
            setPasscodeListeners();
        } else {
            usePasscodeInstead.setVisibility(View.GONE);
        }

        fingerprintView.setImageDrawable(null);
        loadIcons();
        fingerprintView.setImageDrawable(showFingerprintIcon);
        showFingerprintIcon.start();
    }

    private void setPasscodeListeners() {
        passcodeView.setBackpressListener(new PasscodeView.BackspaceListener() {
            @Override
            public void onBackspace() {
                updateSubtitle();
            }
        });

        passcodeView.setUpdateListener(new PasscodeView.UpdateListener() {
            @Override
            public void onUpdate(String passcode) {
                // Typing after a failed scan first turns the cross back into a fingerprint, and
                // that animation's completion also resets the subtitle. Otherwise the subtitle is
                // reset directly, which clears any red error.
                if (lockSettings.isFingerprintLockEnabled() && fingerprintView.getDrawable() == fingerprintCrossIcon) {
                    final Subscription subscription = createFingerprintAuth().subscribe();
                    subscriptions.add(subscription);
                } else {
                    updateSubtitle();
                }
            }
        });

        passcodeView.setPasscodeListener(new PasscodeView.PasscodeListener() {
            @Override
            public void onPasscodeEntered(String passcode) {
                // The stored passcode is compared in encrypted form, so it must have been saved
                // through a keyStore with the same salt and IV.
                String encrypted = keyStore.encrypt(passcode);

                if (!encrypted.equals(lockSettings.getPasscode())) {
                    // A mismatch keeps the screen up and shows a red error, which the next
                    // keypress clears through the update listener.
                    subtitleView.setTextColor(redColor);
                    subtitleView.setText(R.string.passcode_error);
                    passcodeView.shake();
                } else {
                    finishWithSuccess();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (lockSettings.isFingerprintLockEnabled()) {
            // Each scan result passes through three steps in order: reset a leftover cross, play
            // the scan animation, then show the tick or cross. Each step maps its animation's
            // completion back to the same result so that the result reaches the subscriber.
            fingerprintSubscription = RxReprint.authenticate(RestartPredicates.restartTimeouts(-1))
                    .flatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
                        @Override
                        public Observable<AuthenticationResult> call(final AuthenticationResult fingerprint) {
                            if (fingerprintView.getDrawable() == fingerprintCrossIcon) {
                                return createFingerprintAuth().map(new Func1<Object, AuthenticationResult>() {
                                    @Override
                                    public AuthenticationResult call(Object o) {
                                        return fingerprint;
                                    }
                                });
                            }
                            return Observable.just(fingerprint);
                        }
                    })
                    .flatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
                        @Override
                        public Observable<AuthenticationResult> call(final AuthenticationResult fingerprint) {
                            return animateIcon(scanFingerprintIcon).map(new Func1<Object, AuthenticationResult>() {
                                @Override
                                public AuthenticationResult call(Object o) {
                                    return fingerprint;
                                }
                            });
                        }
                    })
                    .flatMap(new Func1<AuthenticationResult, Observable<AuthenticationResult>>() {
                        @Override
                        public Observable<AuthenticationResult> call(final AuthenticationResult result) {
                            // Any error text from the scanner replaces the subtitle in red,
                            // whatever the status.
                            if (!TextUtils.isEmpty(result.errorMessage)) {
                                subtitleView.setText(result.errorMessage);
                                subtitleView.setTextColor(redColor);
                            }

                            AnimatedVectorDrawableCompat iconToAnimate = null;
                            // SUCCESS gets a tick. Both kinds of failure get a cross, and a fatal
                            // one also shows its message as a toast.
                            switch (result.status) {
                                case SUCCESS:
                                    iconToAnimate = fingerprintTickIcon;
                                    break;
                                case NONFATAL_FAILURE:
                                    iconToAnimate = fingerprintCrossIcon;
                                    break;
                                case FATAL_FAILURE:
                                    iconToAnimate = fingerprintCrossIcon;
                                    Toast.makeText(fingerprintView.getContext(), result.errorMessage, Toast.LENGTH_LONG).show();
                                    break;
                            }

                            return animateIcon(iconToAnimate).map(new Func1<Object, AuthenticationResult>() {
                                @Override
                                public AuthenticationResult call(Object o) {
                                    return result;
                                }
                            });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AuthenticationResult>() {
                        @Override
                        public void call(AuthenticationResult result) {
                            // SUCCESS unlocks. FATAL_FAILURE stops with the cross showing and no
                            // reset. NONFATAL_FAILURE schedules the icon reset.
                            switch (result.status) {
                                case SUCCESS:
                                    finishWithSuccess();
                                    break;
                                case FATAL_FAILURE:
                                    break;
                                case NONFATAL_FAILURE:
                                    scheduleFingerprintTimeout();
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * Two seconds after a failed scan, turns the cross back into a fingerprint if nothing else has
     * done so; otherwise it completes without emitting. Each call replaces timeoutSubscription,
     * while the composite keeps every timer until onDestroy.
     */
    private void scheduleFingerprintTimeout() {
        timeoutSubscription = Observable.timer(2L, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<?>>() {
                    @Override
                    public Observable<?> call(Long aLong) {
                        if (fingerprintView.getDrawable() == fingerprintCrossIcon) {
                            return createFingerprintAuth();
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .subscribe();
        subscriptions.add(timeoutSubscription);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the scan is stopped here; timers and other subscriptions keep running until
        // onDestroy.
        if (fingerprintSubscription != null) {
            fingerprintSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels running animations and all collected subscriptions, then drops the passcode
        // listeners that reference this activity.
        animatorManager.cancelAll();
        subscriptions.unsubscribe();

        passcodeView.setBackpressListener(null);
        passcodeView.setPasscodeListener(null);
    }

    /**
     * Plays the cross-to-fingerprint animation, resets the subtitle when it ends, and cancels any
     * pending reset timer on completion. Nothing happens until the returned Observable is
     * subscribed.
     */
    private Observable<Object> createFingerprintAuth() {
        return animateIcon(crossFingerprintIcon)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        updateSubtitle();
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (timeoutSubscription != null) {
                            timeoutSubscription.unsubscribe();
                        }
                    }
                });
    }

    private void updateSubtitle() {
        subtitleView.setTextColor(subtitleColor);
        // The text follows which inputs are visible: both gives scan-or-enter, only the icon gives
        // scan, and anything else gives enter-passcode. The color reset clears earlier red errors.
        if (fingerprintView.getVisibility() == View.VISIBLE && passcodeView.getVisibility() == View.VISIBLE) {
            subtitleView.setText(R.string.scan_or_enter_passcode);
        } else if (fingerprintView.getVisibility() == View.VISIBLE) {
            subtitleView.setText(R.string.scan_to_unlock);
        } else {
            subtitleView.setText(R.string.please_enter_passcode);
        }
    }

    private void finishWithSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.use_passcode)
    public void usePasscode() {
        // Example: a passcode top at 900 px and a subtitle bottom at 600 px give a distance of
        // 300. The icon then moves down 180 px at 40% scale, while the subtitle moves the full
        // 300.
        final float distance = passcodeView.getTop() - subtitleView.getBottom();
        final float offset = 0.6f * distance;
        final float iconScale = 0.4f;

        // A cross that is still showing is first animated back to a fingerprint, and the passcode
        // slides in after that animation ends.
        if (fingerprintView.getDrawable() == fingerprintCrossIcon) {
            Subscription subscription = animateIcon(crossFingerprintIcon)
                    .doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            animatePasscodeIn(distance, iconScale, offset);
                        }
                    })
                    .subscribe();
            subscriptions.add(subscription);
        } else {
            animatePasscodeIn(distance, iconScale, offset);
        }
    }

    /**
     * Fades the use-passcode label out over 150 ms and removes it from layout, shrinks and lowers
     * the icon, and lowers the subtitle. It then slides the passcode view up into place from one
     * view height below. The passcode view becomes visible when its part starts, so updateSubtitle
     * switches to the scan-or-enter text.
     */
    private void animatePasscodeIn(float subtitleOffset, float iconScale, float iconOffset) {
        final AnimationSequence sequence = ViewAnimator
                .animate(usePasscodeInstead)
                    .alpha(0)
                    .onEnd(new Runnable() {
                        @Override
                        public void run() {
                            usePasscodeInstead.setVisibility(View.GONE);
                        }
                    })
                    .duration(150L)
                .andAnimate(fingerprintView)
                    .scaleX(iconScale)
                    .scaleY(iconScale)
                    .translationY(iconOffset)
                .thenAnimate(subtitleView)
                    .translationY(subtitleOffset)
                .thenAnimate(passcodeView)
                    .translationY(passcodeView.getHeight(), 0)
                    .onStart(new Runnable() {
                        @Override
                        public void run() {
                            passcodeView.setVisibility(View.VISIBLE);
                            updateSubtitle();
                        }
                    })
                .start();

        animatorManager.add(sequence);
    }

    @Override
    public void onBackPressed() {
        // When back is not allowed, the home screen is launched before finishing, so the caller
        // underneath is not shown. Either way the result is RESULT_CANCELED.
        if (!canBackPress) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }

        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.back_button)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Wraps one play of an animated icon as an Observable that emits a single item and completes
     * when the animation ends. Setting the icon on fingerprintView is the state that other methods
     * read later. The callback unregisters itself, so a later play of the same drawable does not
     * signal an old subscriber. Subscription runs on the main thread because it changes the view.
     */
    private Observable<Object> animateIcon(final AnimatedVectorDrawableCompat icon) {
        return Observable
            .create(new Action1<Emitter<Object>>() {
                @Override
                public void call(final Emitter<Object> emitter) {
                    icon.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            icon.unregisterAnimationCallback(this);

                            emitter.onNext(new Object());
                            emitter.onCompleted();
                        }
                    });

                    fingerprintView.setImageDrawable(icon);
                    icon.start();
                }
            }, Emitter.BackpressureMode.BUFFER)
            .subscribeOn(AndroidSchedulers.mainThread());
    }
}
