/*
 * Builds the steps an AnimationSequence runs: an outer list in step order, and each inner list
 * holding entries that run together. Every factory and target call goes through add(), which
 * either appends to the last step or opens a new one, and makes the new entry current. The
 * property, timing and action calls change only that current entry. The constructor is private, so
 * each chain starts with a factory that sets current. build() passes the lists to
 * AnimationSequence without freezing the entries.
 */
package com.dorvevo.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.support.v4.view.ViewCompat;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an {@link AnimationSequence}: a list of steps run one after another, each step a group of
 * entries run together. An entry animates view properties, plays an {@link Animator} or runs an
 * action. The "also/and/with" calls add an entry to the current step, the "then" calls open a new
 * step; property, timing and start/end calls apply to the entry added last.
 */
public class ViewAnimator implements AnimationBuilder {

    /** The duration of a view entry that sets none, as for View.animate(). */
    static final long DEFAULT_DURATION = 300L;

    final List<List<Entry>> steps = new ArrayList<>();
    final List<Runnable> completionActions = new ArrayList<>();
    /**
     * Set by add(). Once an entry is added, calls no longer reach the entry before it.
     */
    private Entry current;

    private ViewAnimator() {
    }

    public static ViewAnimator animate(View... views) {
        // The first entry always opens the first step.
        return new ViewAnimator().add(true, Entry.forViews(views));
    }

    public static ViewAnimator of(View... views) {
        return animate(views);
    }

    public static ViewAnimator animate(Animator animator) {
        return play(animator);
    }

    public static ViewAnimator play(Animator animator) {
        return new ViewAnimator().add(true, Entry.forAnimator(animator));
    }

    // ---- targets

    @Override
    public ViewAnimator alsoAnimate(View... views) {
        // Joins the last step, so this entry starts together with the entries added before it
        // since the last "then" call.
        return add(false, Entry.forViews(views));
    }

    public ViewAnimator andAnimate(View... views) {
        return alsoAnimate(views);
    }

    public ViewAnimator also(View... views) {
        return alsoAnimate(views);
    }

    public ViewAnimator with(View... views) {
        return alsoAnimate(views);
    }

    public ViewAnimator views(View... views) {
        return alsoAnimate(views);
    }

    @Override
    public ViewAnimator thenAnimate(View... views) {
        return add(true, Entry.forViews(views));
    }

    @Override
    public ViewAnimator then(View... views) {
        return thenAnimate(views);
    }

    public ViewAnimator thenWith(View... views) {
        return thenAnimate(views);
    }

    public ViewAnimator thenViews(View... views) {
        return thenAnimate(views);
    }

    public ViewAnimator alsoPlay(Animator animator) {
        return add(false, Entry.forAnimator(animator));
    }

    public ViewAnimator andPlay(Animator animator) {
        return alsoPlay(animator);
    }

    @Override
    public ViewAnimator thenPlay(Animator animator) {
        return add(true, Entry.forAnimator(animator));
    }

    public ViewAnimator alsoRun(Runnable action) {
        return add(false, Entry.forAction(action));
    }

    public ViewAnimator thenRun(Runnable action) {
        return add(true, Entry.forAction(action));
    }

    /** Runs the action in a new step, delay ms after the step before it has ended. */
    public ViewAnimator thenRun(Runnable action, long delay) {
        // The delay applies to the new action entry; thenRun(r, 200) runs r 200 ms after every
        // entry of the step before it has ended.
        return thenRun(action).startDelay(delay);
    }

    public ViewAnimator then(Runnable action) {
        return thenRun(action);
    }

    public ViewAnimator then(Runnable action, long delay) {
        return thenRun(action, delay);
    }

    // ---- properties of the current views (one value: to, from the value at start; more: from, ..., to)

    public ViewAnimator alpha(float... values) {
        return property(View.ALPHA, values);
    }

    public ViewAnimator alphaTo(float value) {
        return alpha(value);
    }

    public ViewAnimator translationX(float... values) {
        return property(View.TRANSLATION_X, values);
    }

    @Override
    public ViewAnimator translateX(float... values) {
        return translationX(values);
    }

    public ViewAnimator translationY(float... values) {
        return property(View.TRANSLATION_Y, values);
    }

    public ViewAnimator translateY(float... values) {
        return translationY(values);
    }

    /** Vertical translation. */
    public ViewAnimator translation(float... values) {
        return translationY(values);
    }

    /** Horizontal shake values, e.g. 0, 15, -15 with a cycle interpolator. */
    public ViewAnimator values(float... values) {
        return translationX(values);
    }

    public ViewAnimator rotation(float... values) {
        return property(View.ROTATION, values);
    }

    public ViewAnimator scaleX(float... values) {
        return property(View.SCALE_X, values);
    }

    public ViewAnimator scaleY(float... values) {
        return property(View.SCALE_Y, values);
    }

    public ViewAnimator scale(float... values) {
        // Both axes get the same values. scale(0.5f) takes each axis from its own value at the
        // start down to 0.5.
        return scaleX(values).scaleY(values);
    }

    public ViewAnimator elevation(float... values) {
        return property(ELEVATION, values);
    }

    /** The layout height in px. */
    public ViewAnimator height(float... values) {
        return property(HEIGHT, values);
    }

    /** Takes the layout height and the top and bottom margins to the given px values. */
    public ViewAnimator heightUpdate(int height, int topMargin, int bottomMargin) {
        // The three properties share the entry's one animator, so they move together with the same
        // duration and interpolator; heightUpdate(0, 0, 0) collapses the view and its margins.
        return property(HEIGHT, height).property(TOP_MARGIN, topMargin).property(BOTTOM_MARGIN, bottomMargin);
    }

    private ViewAnimator property(Property<View, Float> property, float... values) {
        // Only view entries take properties: play(a).alpha(1f) throws here.
        if (current.views == null) {
            throw new IllegalStateException("The current entry animates no views");
        }
        // valueAt needs at least two keyframes. One value becomes two in keyframes(), so only an
        // empty array has to be refused.
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("No values for " + property.getName());
        }
        current.properties.add(new PropertyValues(property, values));
        return this;
    }

    // ---- timing of the current entry

    public ViewAnimator duration(long duration) {
        // A long is boxed into the Long field; leaving it null keeps the default.
        current.duration = duration;
        return this;
    }

    public ViewAnimator animatorDuration(long duration) {
        return duration(duration);
    }

    public ViewAnimator startDelay(long delay) {
        // Replaces any earlier start delay, whereas waitFor adds to its own total.
        current.startDelay = delay;
        return this;
    }

    public ViewAnimator delay(long delay) {
        return startDelay(delay);
    }

    /** A wait before the entry, added to its start delay. */
    public ViewAnimator waitFor(long wait) {
        // startDelay(100).waitFor(50).waitFor(50) gives a total delay of 200 ms.
        current.wait += wait;
        return this;
    }

    public ViewAnimator interpolator(TimeInterpolator interpolator) {
        // Set on the entry's animator; an action entry has no animator and never uses it.
        current.interpolator = interpolator;
        return this;
    }

    // ---- actions of the current entry

    public ViewAnimator onStart(Runnable action) {
        // For an action entry, these run right before the action, after any delay.
        current.startActions.add(action);
        return this;
    }

    public ViewAnimator withStartAction(Runnable action) {
        return onStart(action);
    }

    public ViewAnimator runOnStart(Runnable action) {
        return onStart(action);
    }

    public ViewAnimator onAnimatorStart(Runnable action) {
        return onStart(action);
    }

    /** Runs when the current entry ends; not when the sequence is cancelled. */
    public ViewAnimator onEnd(Runnable action) {
        // End actions run before the delayed ones and before the next step can start.
        current.endActions.add(action);
        return this;
    }

    public ViewAnimator onStop(Runnable action) {
        return onEnd(action);
    }

    public ViewAnimator onFinish(Runnable action) {
        return onEnd(action);
    }

    public ViewAnimator withEndAction(Runnable action) {
        return onEnd(action);
    }

    public ViewAnimator runOnEnd(Runnable action) {
        return onEnd(action);
    }

    public ViewAnimator onAnimatorEnd(Runnable action) {
        return onEnd(action);
    }

    /** Runs delay ms after the current entry ends; the sequence ends after it. */
    public ViewAnimator withEndAction(Runnable action, long delay) {
        // While a delayed action is waiting, its entry has not ended, so the next step waits too:
        // an action with a 500 ms delay holds the next step back by 500 ms.
        current.delayedEndActions.add(new DelayedAction(action, delay));
        return this;
    }

    public ViewAnimator onEndDelayed(Runnable action, long delay) {
        return withEndAction(action, delay);
    }

    public ViewAnimator withDelayedAction(Runnable action, long delay) {
        return withEndAction(action, delay);
    }

    @Override
    public ViewAnimator withCompletion(Runnable action) {
        // Runs once after the last step, in the order added, and never after a cancel.
        completionActions.add(action);
        return this;
    }

    // ---- result

    @Override
    public AnimationSequence build() {
        // Each call makes a new sequence over the same entry objects.
        return new AnimationSequence(steps, completionActions);
    }

    @Override
    public AnimationSequence start() {
        return build().start();
    }

    private ViewAnimator add(boolean newStep, Entry entry) {
        // A "then" call, or the first entry, opens a new step; any other call joins the last step.
        if (newStep || steps.isEmpty()) {
            steps.add(new ArrayList<Entry>());
        }
        steps.get(steps.size() - 1).add(entry);
        current = entry;
        return this;
    }

    /** One thing a step does: animate views, play an animator or run an action. */
    static final class Entry {
        /**
         * The factories set one of views, animator and action and leave the others null.
         * AnimationSequence decides which kind of entry this is by checking action, then animator.
         */
        final View[] views;
        final Animator animator;
        final Runnable action;
        final List<PropertyValues> properties = new ArrayList<>();
        final List<Runnable> startActions = new ArrayList<>();
        final List<Runnable> endActions = new ArrayList<>();
        final List<DelayedAction> delayedEndActions = new ArrayList<>();
        /**
         * null means no duration was set, and the default or the supplied animator's own duration
         * is kept.
         */
        Long duration;
        long startDelay;
        /**
         * A wait that builds up through waitFor and is added to startDelay in totalDelay().
         */
        long wait;
        TimeInterpolator interpolator;

        private Entry(View[] views, Animator animator, Runnable action) {
            this.views = views;
            this.animator = animator;
            this.action = action;
        }

        static Entry forViews(View... views) {
            return new Entry(views, null, null);
        }

        static Entry forAnimator(Animator animator) {
            return new Entry(null, animator, null);
        }

        static Entry forAction(Runnable action) {
            return new Entry(null, null, action);
        }

        /**
         * wait 50 plus startDelay 100 gives 150 ms.
         */
        long totalDelay() {
            return wait + startDelay;
        }
    }

    /** Values of one property; a single value is the end value, starting from the view's own. */
    static final class PropertyValues {
        final Property<View, Float> property;
        final float[] values;

        PropertyValues(Property<View, Float> property, float[] values) {
            this.property = property;
            this.values = values;
        }

        /** The keyframes for a view, read when its entry starts. */
        float[] keyframes(View view) {
            // alpha(1f) on a view whose alpha is 0.4 gives {0.4, 1}; two or more values are used
            // as they are.
            return values.length == 1 ? new float[]{property.get(view), values[0]} : values;
        }

        /** Linear between keyframes; a fraction outside 0..1 (overshoot) extrapolates. */
        static float valueAt(float[] keyframes, float fraction) {
            // With keyframes {0, 15, -15} and fraction 0.75, position is 1.5 and index is 1, so
            // the value is 15 + (-30 × 0.5) = 0.
            float position = fraction * (keyframes.length - 1);
            // The clamp keeps index + 1 in range: a fraction of 1 on three keyframes gives floor
            // 2, clamped to 1, so the value is -15. With {0, 10}, a fraction of 1.2 gives 12 and
            // -0.1 gives -1.
            int index = Math.max(0, Math.min(keyframes.length - 2, (int) Math.floor(position)));
            return keyframes[index] + (keyframes[index + 1] - keyframes[index]) * (position - index);
        }
    }

    /**
     * An action and the milliseconds to wait after its entry's end actions before running it.
     */
    static final class DelayedAction {
        final Runnable action;
        final long delay;

        DelayedAction(Runnable action, long delay) {
            this.action = action;
            this.delay = delay;
        }
    }

    static final Property<View, Float> ELEVATION = new Property<View, Float>(Float.class, "elevation") {
        @Override public Float get(View view) {
            return ViewCompat.getElevation(view);
        }

        @Override public void set(View view, Float value) {
            ViewCompat.setElevation(view, value);
        }
    };

    static final Property<View, Float> HEIGHT = new Property<View, Float>(Float.class, "height") {
        @Override public Float get(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // An explicit height is used as it is; MATCH_PARENT and WRAP_CONTENT are negative, so
            // for those the laid-out height is used.
            return (float) (params != null && params.height >= 0 ? params.height : view.getHeight());
        }

        @Override public void set(View view, Float value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                // The value is rounded and held at zero or more; setLayoutParams then asks for a
                // new layout. A view without layout params is left as it is.
                params.height = Math.max(0, Math.round(value));
                view.setLayoutParams(params);
            }
        }
    };

    static final Property<View, Float> TOP_MARGIN = new Property<View, Float>(Float.class, "topMargin") {
        @Override public Float get(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view without margin params reads a margin of 0, and the setter leaves it
            // unchanged.
            return params instanceof ViewGroup.MarginLayoutParams ? (float) ((ViewGroup.MarginLayoutParams) params).topMargin : 0f;
        }

        @Override public void set(View view, Float value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(value);
                // Setting the params again makes the new margin take effect in the next layout.
                view.setLayoutParams(params);
            }
        }
    };

    static final Property<View, Float> BOTTOM_MARGIN = new Property<View, Float>(Float.class, "bottomMargin") {
        @Override public Float get(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            return params instanceof ViewGroup.MarginLayoutParams ? (float) ((ViewGroup.MarginLayoutParams) params).bottomMargin : 0f;
        }

        @Override public void set(View view, Float value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(value);
                view.setLayoutParams(params);
            }
        }
    };
}
