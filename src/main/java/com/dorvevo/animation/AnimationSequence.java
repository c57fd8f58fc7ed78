/*
 * Runs the steps a ViewAnimator built. start() runs step 0, and runStep sets remaining to the
 * number of entries in that step and starts each one. Each finished entry goes through
 * entryAnimationEnded and entryEnded, and the last one to finish opens the next step. After the
 * last step, the completion actions run and the listeners are told. Animators in flight sit in
 * running, and delayed work sits on the handler, so cancel() can reach both. The done flag is
 * checked on every callback, so nothing moves on after an end or a cancel.
 */
package com.dorvevo.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A built sequence of steps (see {@link ViewAnimator}). Each step starts when every entry of the
 * step before it has ended; start and end actions run on the main thread. Once cancelled, no
 * further step, end action or completion action runs.
 */
public class AnimationSequence {

    /** Told when a sequence ends or is cancelled. */
    interface Listener {
        /**
         * Called once per sequence, either from cancel() or after the completion actions; a
         * listener added after that point is never called.
         */
        void onSequenceDone(AnimationSequence sequence);
    }

    private final List<List<ViewAnimator.Entry>> steps;
    private final List<Runnable> completionActions;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Animators started and not yet ended. onAnimationEnd counts an end only if it removes its
     * animator from this list, so the same end is never counted twice.
     */
    private final List<Animator> running = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Entries of the current step that have not ended yet. Steps run one at a time, so a single
     * counter is enough.
     */
    private int remaining;
    private boolean started;
    private boolean done;

    AnimationSequence(List<List<ViewAnimator.Entry>> steps, List<Runnable> completionActions) {
        // The outer list is copied, so steps the builder opens after build() are not seen here;
        // the inner step lists themselves are still the builder's own.
        this.steps = new ArrayList<>(steps);
        this.completionActions = new ArrayList<>(completionActions);
    }

    public AnimationSequence start() {
        if (!started) {
            started = true;
            // A sequence made only of undelayed action entries runs to its end before start()
            // returns.
            runStep(0);
        }
        return this;
    }

    /** Stops the running step; the rest of the sequence and its end actions never run. */
    public void cancel() {
        if (done) {
            return;
        }
        done = true;
        // The handler belongs to this sequence, so a null token drops every delayed entry action
        // and every delayed end action still waiting.
        handler.removeCallbacksAndMessages(null);
        List<Animator> animators = new ArrayList<>(running);
        running.clear();
        // done is already set, so the end callbacks that cancel() triggers return early, and no
        // end actions or later steps run.
        for (Animator animator : animators) {
            animator.cancel();
        }
        // This also runs when a sequence is cancelled before it starts; a later start() then finds
        // done and does nothing.
        notifyDone();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDone() {
        return done;
    }

    void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void runStep(final int index) {
        if (done) {
            return;
        }
        // With two steps, runStep(2) lands here and ends the sequence.
        if (index >= steps.size()) {
            done = true;
            runAll(completionActions);
            notifyDone();
            return;
        }
        List<ViewAnimator.Entry> entries = steps.get(index);
        // remaining is set before any entry starts, because an undelayed action entry ends inside
        // startEntry; counting first stops the step from ending early.
        remaining = entries.size();
        if (remaining == 0) {
            runStep(index + 1);
            return;
        }
        for (ViewAnimator.Entry entry : entries) {
            startEntry(index, entry);
        }
    }

    private void startEntry(final int index, final ViewAnimator.Entry entry) {
        if (entry.action != null) {
            Runnable run = new Runnable() {
                @Override public void run() {
                    runAll(entry.startActions);
                    entry.action.run();
                    entryAnimationEnded(index, entry);
                }
            };
            if (entry.totalDelay() > 0) {
                handler.postDelayed(run, entry.totalDelay());
            } else {
                run.run();
            }
            return;
        }
        // duration is applied only when the entry set one, so a supplied animator keeps its own
        // duration and a view animator keeps DEFAULT_DURATION.
        final Animator animator = entry.animator != null ? entry.animator : viewAnimator(entry);
        if (entry.duration != null) {
            animator.setDuration(entry.duration);
        }
        if (entry.totalDelay() > 0) {
            animator.setStartDelay(entry.totalDelay());
        }
        if (entry.interpolator != null) {
            animator.setInterpolator(entry.interpolator);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            // If the end arrives without a start being seen, the start actions run there first, so
            // they always come before the end actions, and only once.
            private boolean startRun;

            @Override public void onAnimationStart(Animator animation) {
                if (!startRun && !done) {
                    startRun = true;
                    runAll(entry.startActions);
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                // Removing the listener keeps this entry's callbacks from firing again if the same
                // animator is started later.
                animation.removeListener(this);
                if (done || !running.remove(animation)) {
                    return;
                }
                if (!startRun) {
                    startRun = true;
                    runAll(entry.startActions);
                }
                entryAnimationEnded(index, entry);
            }
        });
        // The animator is added before start(), so an end reported from inside start() still finds
        // it in running.
        running.add(animator);
        animator.start();
    }

    /** Runs the entry's end actions, then its delayed ones; the entry ends after the last. */
    private void entryAnimationEnded(final int index, final ViewAnimator.Entry entry) {
        if (done) {
            return;
        }
        runAll(entry.endActions);
        if (entry.delayedEndActions.isEmpty()) {
            entryEnded(index);
            return;
        }
        // The count is held in an array so the posted runnables can decrement it. With delays of
        // 100 and 50 ms, the 50 ms action runs first (2→1), then the 100 ms one (1→0), and the
        // entry ends.
        final int[] pending = {entry.delayedEndActions.size()};
        for (final ViewAnimator.DelayedAction delayed : entry.delayedEndActions) {
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    delayed.action.run();
                    if (--pending[0] == 0) {
                        entryEnded(index);
                    }
                }
            }, delayed.delay);
        }
    }

    private void entryEnded(int index) {
        // The done check stops late callbacks after a cancel from advancing the sequence.
        if (!done && --remaining == 0) {
            runStep(index + 1);
        }
    }

    /** One 0..1 animator that moves every property of every view of the entry. */
    private static Animator viewAnimator(final ViewAnimator.Entry entry) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ViewAnimator.DEFAULT_DURATION);
        // Indexed as [view][property]. Each view's keyframes are read once, so a single-value
        // property starts from the value the view had when reading happened.
        final float[][][] keyframes = new float[entry.views.length][][];
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                readKeyframes(entry, keyframes);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // The start callback and the first update both try to fill in the keyframes; after
                // the first read, this call changes nothing.
                readKeyframes(entry, keyframes);
                // The fraction has gone through the entry's interpolator, so it can fall outside
                // 0..1, which valueAt extrapolates.
                float fraction = (Float) animation.getAnimatedValue();
                for (int v = 0; v < entry.views.length; v++) {
                    View view = entry.views[v];
                    for (int p = 0; p < entry.properties.size(); p++) {
                        ViewAnimator.PropertyValues values = entry.properties.get(p);
                        // Properties are set in the order they were added, so if the same property
                        // appears twice, the later one's value is what stays on the view.
                        values.property.set(view, ViewAnimator.PropertyValues.valueAt(keyframes[v][p], fraction));
                    }
                }
            }
        });
        return animator;
    }

    private static void readKeyframes(ViewAnimator.Entry entry, float[][][] keyframes) {
        for (int v = 0; v < entry.views.length; v++) {
            if (keyframes[v] == null) {
                keyframes[v] = new float[entry.properties.size()][];
                for (int p = 0; p < entry.properties.size(); p++) {
                    keyframes[v][p] = entry.properties.get(p).keyframes(entry.views[v]);
                }
            }
        }
    }

    private void notifyDone() {
        // A copy is iterated, so a listener that adds listeners while being told does not break
        // the loop.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSequenceDone(this);
        }
    }

    private static void runAll(List<Runnable> actions) {
        for (Runnable action : actions) {
            action.run();
        }
    }
}
