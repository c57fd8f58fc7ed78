// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** The default data source factory. */
public final class j implements d_2.a_2 {
    public final String a;

    public j(Context context, String userAgent, h bandwidthMeter) {
        this.a = userAgent;
    }
}
