// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2;

/** A timeline: either empty or one window for the prepared source. */
public class Timeline {
    private final boolean empty;

    public Timeline(boolean empty) {
        this.empty = empty;
    }

    /** Whether the timeline has no windows. */
    public boolean isEmpty() {
        return empty;
    }

    /** Fills window with the window at index; this stand-in's one window is seekable and static. */
    public Window getWindow(int index, Window window) {
        window.isSeekable = !empty;
        window.isDynamic = false;
        return window;
    }

    /** A window: whether it is seekable and whether it is dynamic. */
    public static class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }
}
