// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2;

/** The player factory. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, com.google.android.exoplayer2.trackselection.TrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer();
    }
}
