/*
 * A circular play/pause button that fills a circle in an animated background color and draws a
 * PlayPauseDrawable on top, keeping the icon pose and the color in step. Clicks reach an internal
 * ClickHandler, which toggles the state and then forwards the click to any listener given to
 * setOnClickListener. toggle either runs a 200 ms AnimatorSet that blends the color and the icon
 * together, or snaps both to a rest pose through applyState. The icon's isPlayed value holds the
 * playing state: toggle reads it, SavedState stores it and applyState restores it, while
 * transitionState records the direction of a running animation so that repeated toggles during it
 * are dropped.
 */
package com.dorvevo.everalbumapp.views.playpause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.dorvevo.everalbumapp.AppResources;

/**
 * A play/pause toggle button. The two background colors and the icon color can be set via XML attributes. Use either
 * {@link #setPlaying(boolean)} or {@link #setPlayingAnimated(boolean, boolean)} to change the state of the control.
 * Optional listeners can be set if you wish to react to playing state changes.
 */
public class PlayPauseView extends FrameLayout {

    /**
     * A listener class for play state change events.
     */
    public interface OnToggledListener {

        /**
         * Called when the play state toggles play.
         *
         * @param view    the play/pause view
         * @param playing if the toggle is to playing state
         */
        void onToggled(PlayPauseView view, boolean playing);
    }

    /**
     * Exposes the private color field to ObjectAnimator; each set stores the color and
     * invalidates, so onDraw repaints the circle on every frame.
     */
    private static final Property<PlayPauseView, Integer> COLOR_PROPERTY = new Property<PlayPauseView, Integer>(Integer.class, "color") {
        @Override
        public Integer get(PlayPauseView object) {
            return object.getColor();
        }

        @Override
        public void set(PlayPauseView object, Integer value) {
            object.setColor(value);
        }
    };

    private final Paint paint = new Paint();

    private int viewWidth, viewHeight;
    private int color, primaryColor, secondaryColor;
    private AnimatorSet animatorSet;
    private PlayPauseDrawable icon;
    private OnToggledListener toggledListener;
    private View.OnClickListener clickListener;
    private ClickHandler clickHandler = new ClickHandler();
    /**
     * 0 when idle, 1 while animating away from the playing state, 2 while animating toward it; it
     * is reset to 0 when the set ends or is cancelled.
     */
    private int transitionState = 0;

    public PlayPauseView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayPauseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.PlayPauseView, 0, 0);
        int iconColor;
        try {
            // Attributes are read by index within the styleable. Index 0 becomes primaryColor,
            // shown while isPlayed is true; index 1 becomes secondaryColor and index 2 the icon
            // color, each with a fixed ARGB fallback.
            primaryColor = a.getColor(0, 0xff0000ff);
            secondaryColor = a.getColor(1, 0xff00ffff);
            iconColor = a.getColor(2, 0xffffffff);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

        icon = new PlayPauseDrawable(iconColor);
        // A FrameLayout skips onDraw by default; clearing this flag lets the circle and the icon
        // be painted.
        setWillNotDraw(false);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // With the callback set and verifyDrawable accepting the icon, each invalidateSelf call
        // from the drawable during its animation redraws this view.
        icon.setCallback(this);
        color = primaryColor;

        // Registers with the superclass directly because the override below only stores the
        // caller's listener; this keeps the toggle running on every click.
        super.setOnClickListener(clickHandler);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Kept for ClickHandler to call after it toggles, not registered with the view.
        clickListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        final SavedState ss = new SavedState(superState);
        // Only the icon's settled state is saved; a toggle still animating is saved as its
        // starting state because isPlayed flips only at the end.
        ss.playing = icon.isPlayed();

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable throws
        // ClassCastException here.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        applyState(ss.playing);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller of the two offered sizes for both sides, so an offer of 300 by 200
        // gives a 200 by 200 view.
        final int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        final int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        setMeasuredDimension(spec, spec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        icon.setBounds(0, 0, w, h);
        viewWidth = w;
        viewHeight = h;

        // On Lollipop and later the view is clipped to an oval of its current size, so anything
        // drawn outside the circle is cut off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }

    private void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private int getColor() {
        return color;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == icon || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(color);
        // The radius is half the smaller side, so the circle fills the square view edge to edge.
        final float radius = Math.min(viewWidth, viewHeight) / 2.0f;
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, radius, paint);
        icon.draw(canvas);
    }

    /**
     * Set a new toggled state listener.
     *
     * @param onToggledListener the new listener
     */
    public void setOnToggledListener(OnToggledListener onToggledListener) {
        toggledListener = onToggledListener;
    }

    /**
     * Toggle the play state. This animates the state change.
     */
    public void toggle() {
        toggle(true);
    }

    /**
     * Set the play state.
     *
     * @param playing the state
     */
    public void setPlaying(boolean playing) {
        setPlayingAnimated(playing, true);
    }

    /**
     * Set the play state.
     *
     * @param playing  the state
     * @param animated whether the state change should be animated
     */
    public void setPlayingAnimated(boolean playing, boolean animated) {
        if (icon.isPlayed() != playing) {
            toggle(animated);
        }
    }

    /**
     * Toggle the play state.
     *
     * @param animate whether the state should be animated
     */
    public void toggle(boolean animate) {
        // This is the state before the toggle; the icon reports the new state only after an
        // animation completes or after applyState.
        final boolean playing = icon.isPlayed();

        // The listener hears the new state first, even when the animated request is then dropped
        // below.
        if (toggledListener != null) {
            toggledListener.onToggled(this, !playing);
        }

        if (animate) {
            // Because isPlayed does not change mid-animation, a second toggle while animating away
            // from playing computes the same target, false, and transitionState 1 rejects it;
            // state 2 does the same in the other direction.
            if (isAnimating() && !isTransitionAllowed(!playing)) {
                return;
            }

            if (animatorSet != null) {
                // Cancels any earlier set so two animators never drive the color and the progress
                // at once.
                animatorSet.cancel();
            }

            if (playing) {
                transitionState = 1;
            } else {
                transitionState = 2;
            }

            animatorSet = new AnimatorSet();
            final ObjectAnimator colorAnimator =
                    ObjectAnimator.ofInt(this, COLOR_PROPERTY, playing ? secondaryColor : primaryColor);
            colorAnimator.setEvaluator(new ArgbEvaluator());
            // The icon picks its direction from its own current state, which matches the target
            // color chosen from the same playing value.
            final Animator iconAnimator = icon.createToggleAnimator();
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(200);
            animatorSet.playTogether(colorAnimator, iconAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    transitionState = 0;
                }

                @Override
                public void onAnimationCancel(Animator a) {
                    transitionState = 0;
                }
            });
            animatorSet.start();
        } else {
            // Jumps straight to the new pose and color, so isPlayed changes at once on this path.
            applyState(!playing);
            invalidate();
        }
    }

    private boolean isTransitionAllowed(boolean playing) {
        // A target of true is refused while transitionState is 2, and a target of false while it
        // is 1.
        return playing ? transitionState != 2 : transitionState != 1;
    }

    private boolean isAnimating() {
        return animatorSet != null && animatorSet.isRunning();
    }

    /**
     * Jumps to a rest pose without animation. true gives the drawable's start pose with
     * primaryColor; false gives its end pose with secondaryColor.
     */
    private void applyState(boolean playing) {
        if (playing) {
            icon.snapToStart();
            setColor(primaryColor);
        } else {
            icon.snapToEnd();
            setColor(secondaryColor);
        }
    }

    private class ClickHandler implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Toggles with animation before forwarding, so the outside listener still sees
            // isPlayed holding the old value while the animation runs.
            PlayPauseView.this.toggle();
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    /**
     * A class that stores saved instance state for the
     * {@link PlayPauseView}.
     */
    static class SavedState extends BaseSavedState {

        boolean playing;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads after super so the byte follows the parent state in the same order
            // writeToParcel wrote it.
            playing = in.readByte() > 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte(playing ? (byte) 1 : (byte) 0);
        }

        /**
         * The Parcelable contract needs this static CREATOR to rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }
}
