// Stand-in for ExoPlayer 2, which no registry serves. The app calls it under its shrunk
// (ProGuard) names; this file keeps those names and only the members the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** Utilities: a is the SDK level, a(...) the user agent. */
public final class s {
    public static final int a = Build.VERSION.SDK_INT;

    private s() {
    }

    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
