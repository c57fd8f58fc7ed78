// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.b;

import com.google.android.exoplayer2.upstream.h;

/** The adaptive track selection; a_3 is its factory. */
public class a_2 {
    public static final class a_3 {
        public a_3(h bandwidthMeter) {
        }
    }
}
