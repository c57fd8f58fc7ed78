// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2.upstream;

/** The default bandwidth meter. */
public final class DefaultBandwidthMeter {
}
