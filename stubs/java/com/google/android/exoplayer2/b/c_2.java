// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.b;

/** The default track selector. */
public class c_2 extends e {
    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
