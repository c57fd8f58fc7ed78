// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

/** A media source for a file read through extractors. */
public final class d_2 implements g {
    public final Uri a;

    public d_2(Uri uri, com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory,
               com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.a = uri;
    }

    @Override
    public void b() {
    }
}
