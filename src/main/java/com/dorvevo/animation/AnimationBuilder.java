package com.dorvevo.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A sequence under construction, as handed from one view to another (for example a view that
 * prepares its own part of a larger sequence). {@link ViewAnimator} is the builder itself; these
 * are the calls that continue or finish a builder received under this type.
 */
public interface AnimationBuilder {

    /** Adds the views as another target of the current step; they run alongside it. */
    ViewAnimator alsoAnimate(View... views);

    /** Starts a new step, run once the current step has ended, animating the views. */
    ViewAnimator thenAnimate(View... views);

    /** Same as {@link #thenAnimate(View...)}. */
    ViewAnimator then(View... views);

    /** Starts a new step that plays the animator. */
    ViewAnimator thenPlay(Animator animator);

    /** Animates the current target's translationX (one value: to, more: from ... to). */
    ViewAnimator translateX(float... values);

    /** Runs the action once the whole sequence has ended (not when cancelled). */
    ViewAnimator withCompletion(Runnable action);

    /** The sequence, not started. */
    AnimationSequence build();

    /** The sequence, started. */
    AnimationSequence start();
}
