// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/** The player interface; a_2 is its event listener. */
public interface e {
    int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    interface a_2 {
        void a(Timeline timeline, Object manifest);

        void a(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(ExoPlaybackException error);

        void a(PlaybackParameters playbackParameters);

        void a();
    }
}
