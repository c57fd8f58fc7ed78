package com.dorvevo.animation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Runs a screen's animation sequences one after another and cancels them together (e.g. when the
 * screen is unbound). A sequence added unstarted waits until every sequence before it is done; one
 * added already running is only tracked, so that cancelling reaches it.
 */
public class AnimationQueue {

    private final Deque<AnimationSequence> waiting = new ArrayDeque<>();
    private final List<AnimationSequence> running = new ArrayList<>();
    private final AnimationSequence.Listener onDone = new AnimationSequence.Listener() {
        @Override public void onSequenceDone(AnimationSequence sequence) {
            if (running.remove(sequence)) {
                startNext();
            }
        }
    };

    public void add(AnimationSequence sequence) {
        if (sequence.isDone()) {
            return;
        }
        if (sequence.isStarted()) {
            track(sequence);
        } else {
            waiting.add(sequence);
            startNext();
        }
    }

    public void enqueue(AnimationSequence sequence) {
        add(sequence);
    }

    public void play(AnimationSequence sequence) {
        add(sequence);
    }

    /** True when nothing runs or waits. */
    public boolean isIdle() {
        return running.isEmpty() && waiting.isEmpty();
    }

    /** Drops the waiting sequences and cancels the running ones. */
    public void cancel() {
        waiting.clear();
        for (AnimationSequence sequence : new ArrayList<>(running)) {
            sequence.cancel();
        }
        running.clear();
    }

    public void cancelAll() {
        cancel();
    }

    private void track(AnimationSequence sequence) {
        running.add(sequence);
        sequence.addListener(onDone);
    }

    private void startNext() {
        while (running.isEmpty() && !waiting.isEmpty()) {
            AnimationSequence next = waiting.poll();
            track(next);
            next.start();
        }
    }
}
