package com.dorvevo.everstore;

import android.net.Uri;

/**
 * Content URIs of the store. The authority prefix is set once through setPackageName.
 */
public class StoreUris {
    private static String packageName;
    public static String scheme = "content";
    public static String prefsPathSegment = "shared_prefs";
    public static String logoutPath = "logout";

    /**
     * Only the first call takes effect; later names are ignored. Call it before building any URI,
     * or the authority begins with the text null.
     */
    public static void setPackageName(String name) {
        if (packageName == null) {
            packageName = name;
        }
    }

    public static Uri getProviderUri() {
        return buildProviderUri();
    }

    public static String getProviderAuthority() {
        return getProviderUri().getAuthority();
    }

    public static Uri getPrefsUri() {
        return new Uri.Builder()
                .scheme(scheme)
                .authority(packageName + ".prefs")
                .appendPath(prefsPathSegment)
                .build();
    }

    private static Uri buildProviderUri() {
        return new Uri.Builder()
                .scheme(scheme)
                .authority(packageName + ".provider")
                .build();
    }
}
