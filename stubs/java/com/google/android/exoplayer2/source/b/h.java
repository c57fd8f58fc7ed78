// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.source.b;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.g;
import com.google.android.exoplayer2.upstream.DataSource;

/** A media source for an HLS stream. */
public final class h implements g {
    public final Uri a;

    public h(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler, Object eventListener) {
        this.a = uri;
    }

    @Override
    public void b() {
    }
}
