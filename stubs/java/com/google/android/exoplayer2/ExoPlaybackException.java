// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2;

/** A playback error; type holds the error type. */
public class ExoPlaybackException extends Exception {
    public final int type;

    public ExoPlaybackException(int type, String message) {
        super(message);
        this.type = type;
    }
}
