// The host setting: where the app's API, upload, media and download hosts point. The hosts that
// the code names stay the defaults; the system property dorvevo.host (e.g.
// "http://127.0.0.1:8080", the stub API server's address) points each of them at that machine
// instead, keeping the path after the host.
package com.dorvevo.stubserver;

public final class HostSetting {

    public static final String PROPERTY = "dorvevo.host";

    private HostSetting() {
    }

    /** Returns url with its scheme, host and port taken from dorvevo.host when that is set. */
    public static String at(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return base.replaceAll("/+$", "") + path;
    }
}
