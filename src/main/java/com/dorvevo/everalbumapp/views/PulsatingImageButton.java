/*
 * A frame layout whose inner image repeatedly grows and fades as a pulse while its mode is
 * nonzero, and which turns taps and long presses into click callbacks. The initial mode comes from
 * a styled attribute and goes through setMode, which starts or stops the shared, lazily built
 * animator set and shows or hides the pulse image. Attaching to a window creates the gesture
 * detector and resumes the pulse, and detaching ends it. Touches pass through the gesture detector
 * before the children see them.
 */
package com.dorvevo.everalbumapp.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;

public class PulsatingImageButton extends FrameLayout {
    @BindView(R.id.view_pulsating_image_button_pulse) ImageView pulse;

    /**
     * Zero means no pulse; any other value pulses and shows the pulse image.
     */
    private int mode;

    private AnimatorSet pulseAnimatorSet;
    private GestureDetectorCompat gestureDetector;

    public PulsatingImageButton(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public PulsatingImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public PulsatingImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Feeds every touch to the detector before the children get it; the result of super is
        // returned unchanged, so children still receive their touches.
        gestureDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is inflated or bound, so pulse stays null and no mode is
        // applied.
        if (isInEditMode()) {
            return;
        }

        // Inflate Layout
        inflate(context, R.layout.view_pulsating_image_button, this);
        ButterKnife.bind(this);

        // Read styled attributes
        int initialMode;
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.PulsatingImageButton, defStyleAttr, 0);
        try {
            // Index 0 of the styleable array is the mode, defaulting to 0. When it is 0, setMode
            // sees no change from the field's default 0 and does nothing, so the pulse image keeps
            // whatever visibility the layout gives it.
            initialMode = array.getInt(0, 0);
        } finally {
            array.recycle();
        }

        // The pulse scales up to 1.4 times its size, so clipping is turned off to let it draw past
        // this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        setMode(initialMode);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gestureDetector = new GestureDetectorCompat(getContext(), new PulsatingGestureListener());
        // Resumes a pulse that onDetachedFromWindow ended, for example when the view is
        // reattached.
        if (mode != 0) {
            startPulse();
        }
    }

    @Override protected void onDetachedFromWindow() {
        if (mode != 0) {
            stopPulse();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Built once and reused: scale runs from 0 to 1.4 on both axes while alpha runs from 1 to 0,
     * so the image grows from nothing as it fades.
     */
    private AnimatorSet getPulseAnimatorSet() {
        if (pulseAnimatorSet == null) {
            pulseAnimatorSet = new AnimatorSet();
            pulseAnimatorSet.playTogether(
                    createPulseAnimator(pulse, "scaleX", 0.0f, 1.4f),
                    createPulseAnimator(pulse, "scaleY", 0.0f, 1.4f),
                    createPulseAnimator(pulse, "alpha", 1.0f, 0.0f));
        }
        return pulseAnimatorSet;
    }

    public void setMode(int mode) {
        // Setting the same mode again is ignored, so a running pulse is never restarted by a
        // repeated call.
        if (this.mode != mode) {
            this.mode = mode;

            if(this.mode == 0) {
                stopPulse();
            } else {
                startPulse();
            }

            final int visibility = mode == 0
                    ? GONE : VISIBLE;
            pulse.setVisibility(visibility);
        }
    }

    private void startPulse() {
        // When animations are disabled app-wide, no animator set is built or started.
        if (DorvevoApp.areAnimationsDisabled()) {
            return;
        }
        AnimatorSet animatorSet = getPulseAnimatorSet();
        // The isStarted check keeps a running pulse from being restarted in the middle of a cycle.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    private void stopPulse() {
        if (DorvevoApp.areAnimationsDisabled()) {
            return;
        }
        AnimatorSet animatorSet = getPulseAnimatorSet();
        if (animatorSet.isStarted()) {
            animatorSet.end();
        }
    }

    private ObjectAnimator createPulseAnimator(View target, String property,
            float fromValue, float toValue) {
        // Each cycle lasts 2500 ms, then jumps back to fromValue and repeats with no end, slowing
        // down toward toValue.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, fromValue, toValue);
        animator.setDuration(2500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    private class PulsatingGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onDown(MotionEvent event) {
            // Must be consumed for detection to begin
            return true;
        }

        /**
         * Both a confirmed single tap and a long press end up calling the click listener.
         */
        @Override public boolean onSingleTapConfirmed(MotionEvent event) {
            callOnClick();
            return false;
        }

        @Override public void onLongPress(MotionEvent event) {
            callOnClick();
        }
    }
}
