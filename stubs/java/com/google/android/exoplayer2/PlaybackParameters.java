// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2;

/** Playback parameters (speed and pitch). */
public class PlaybackParameters {
    public final float speed, pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
