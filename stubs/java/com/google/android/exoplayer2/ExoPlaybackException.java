// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2;

/** A playback error of the given type. */
public class ExoPlaybackException extends Exception {
    public final int type;

    public ExoPlaybackException(int type, String message) {
        super(message);
        this.type = type;
    }
}
