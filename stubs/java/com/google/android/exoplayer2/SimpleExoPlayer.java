// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The player. Nothing is decoded here: preparing a source moves it from buffering to ready, a
 * ready source that plays has nothing to show and so ends at once, and every state or play/pause
 * change is reported to the listeners.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;
    private int windowIndex;
    private MediaSource source;

    /** The playback state. */
    public int getPlaybackState() {
        return state;
    }

    /** Whether it plays when ready. */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        report();
        playThrough();
    }

    /** Seeks to a position in the current window. */
    public void seekTo(long positionMs) {
        position = positionMs;
        if (state == STATE_ENDED) {
            state = STATE_READY;
            report();
        }
    }

    /** Seeks to the default position of a window. */
    public void seekToDefaultPosition(int windowIndex) {
        seekTo(windowIndex, 0L);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        seekTo(positionMs);
    }

    /** Prepares the source from the start: the same as prepare(mediaSource, true, true). */
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * Prepares the source. With resetPosition it starts at the default position of the first
     * window; without it, at the window and position last set. This stand-in keeps no other state
     * for resetState to clear.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            windowIndex = 0;
            position = 0L;
        }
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

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** The volume. */
    public float getVolume() {
        return volume;
    }

    /** Releases the player. */
    public void release() {
        if (source != null) {
            source.releaseSource();
            source = null;
        }
        state = STATE_IDLE;
        listeners.clear();
    }

    /** The current timeline. */
    public Timeline getCurrentTimeline() {
        return new Timeline(source == null);
    }

    /** The current window index. */
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** The current position in ms. */
    public long getCurrentPosition() {
        return position;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        listeners.remove(listener);
    }

    private void report() {
        for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
