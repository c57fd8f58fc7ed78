// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The player. Nothing is decoded here: preparing a source moves it from buffering to ready, a
 * ready source that plays has nothing to show and so ends at once, and every state or play/pause
 * change is reported to the listeners.
 */
public class q implements e {
    private final List<e.a_2> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;
    private int windowIndex;
    private MediaSource source;

    /** The playback state. */
    public int a() {
        return state;
    }

    /** Whether it plays when ready. */
    public boolean b() {
        return playWhenReady;
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        report();
        playThrough();
    }

    /** Seeks to a position in the current window. */
    public void a(long positionMs) {
        position = positionMs;
        if (state == STATE_ENDED) {
            state = STATE_READY;
            report();
        }
    }

    /** Seeks to the default position of a window. */
    public void a(int windowIndex) {
        a(windowIndex, 0L);
    }

    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        a(positionMs);
    }

    /** Prepares the source. */
    public void a(MediaSource mediaSource) {
        source = mediaSource;
        state = STATE_BUFFERING;
        report();
        state = STATE_READY;
        report();
        playThrough();
    }

    private void playThrough() {
        if (state == STATE_READY && playWhenReady) {
            state = STATE_ENDED;
            report();
        }
    }

    public void a(float volume) {
        this.volume = volume;
    }

    /** The volume. */
    public float k() {
        return volume;
    }

    /** Releases the player. */
    public void c() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
        state = STATE_IDLE;
        listeners.clear();
    }

    /** The current timeline. */
    public Timeline e() {
        return new Timeline(source == null);
    }

    /** The current window index. */
    public int g() {
        return windowIndex;
    }

    /** The current position in ms. */
    public long i() {
        return position;
    }

    public void a(e.a_2 listener) {
        listeners.add(listener);
    }

    public void b(e.a_2 listener) {
        listeners.remove(listener);
    }

    private void report() {
        for (e.a_2 listener : new ArrayList<>(listeners)) {
            listener.a(playWhenReady, state);
        }
    }
}
