// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2;

/** A timeline: either empty or one window for the prepared source. */
public class r {
    private final boolean empty;

    public r(boolean empty) {
        this.empty = empty;
    }

    /** Whether the timeline has no windows. */
    public boolean a() {
        return empty;
    }

    /** Fills window with the window at index; this stand-in's one window is seekable and static. */
    public b_2 a(int index, b_2 window) {
        window.d = !empty;
        window.e = false;
        return window;
    }

    /** A window: d is seekable, e is dynamic. */
    public static class b_2 {
        public boolean d;
        public boolean e;
    }
}
