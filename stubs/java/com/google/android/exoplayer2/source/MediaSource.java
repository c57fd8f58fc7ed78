// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2.source;

/** A media source. */
public interface MediaSource {
    void releaseSource();
}
