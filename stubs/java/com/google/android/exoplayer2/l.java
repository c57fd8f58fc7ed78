// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2;

/** Playback parameters (speed and pitch). */
public class l {
    public final float a, b;

    public l(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
    }
}
