// Stand-in for ExoPlayer 2, which no registry serves. It carries the library's names and
// only the members the app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** The default data source factory. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }
}
