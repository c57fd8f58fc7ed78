/*
 * Runs ViewAnimator sequences through an AnimationQueue under Robolectric. Start, end and
 * end-action callbacks append labels to a shared list, and their order shows that the steps of a
 * sequence run one after another and that a queued sequence waits for the one before. The second
 * test shows that cancelling drops every pending callback.
 */
package com.dorvevo.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnimationQueueTest {
    /**
     * Filled by the runnables from record. Its order is what both tests assert.
     */
    private final List<String> events = new ArrayList<>();

    private Runnable record(final String event) {
        return new Runnable() {
            @Override public void run() {
                events.add(event);
            }
        };
    }

    @Test
    public void stepsRunInOrderAndQueuedSequencesWaitForTheOneBefore() {
        View title = new View(RuntimeEnvironment.getApplication());
        View button = new View(RuntimeEnvironment.getApplication());
        AnimationQueue queue = new AnimationQueue();
        queue.enqueue(ViewAnimator.animate(title).alpha(0f, 1f).duration(300).onEnd(record("title shown"))
                .thenAnimate(button).translationY(80f, 0f).duration(200).onStart(record("button moves"))
                .build());
        queue.enqueue(ViewAnimator.animate(title).alpha(0f).duration(100).withEndAction(record("next screen"), 200).build());

        // Nothing runs before the main looper is advanced, so every callback is still pending
        // here.
        assertTrue(events.isEmpty());
        // Two seconds is well past the 300, 200 and 100 ms durations and the 200 given with the
        // end action, so every step can finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // "button moves" after "title shown" shows the second step started only once the first
        // ended. "next screen" last shows the second queued sequence waited for the first.
        assertEquals("[title shown, button moves, next screen]", events.toString());
        // The second sequence faded the title back to 0 after the first raised it to 1, and the
        // button ended its 80 to 0 move.
        assertEquals(0f, title.getAlpha(), 0.001f);
        assertEquals(0f, button.getTranslationY(), 0.001f);
        assertTrue(queue.isIdle());
    }

    @Test
    public void cancellingStopsTheRestOfTheSequenceAndItsEndActions() {
        View title = new View(RuntimeEnvironment.getApplication());
        AnimationQueue queue = new AnimationQueue();
        queue.add(ViewAnimator.animate(title).alpha(0f).duration(300).onEnd(record("faded"))
                .thenRun(record("finish"), 200).start());

        // Cancels before any looper time passes, so neither the "faded" end callback nor the
        // "finish" step ever runs.
        queue.cancelAll();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(events.isEmpty());
        assertTrue(queue.isIdle());
    }
}
