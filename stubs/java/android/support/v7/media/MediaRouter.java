/*
 * Stand-in for mediarouter-v7's MediaRouter (not served): a router with no routes. Callbacks are
 * kept but never called, since no device is ever discovered.
 */
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouter {

    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;

    private final List<Callback> callbacks = new ArrayList<>();

    private MediaRouter() {
    }

    public static MediaRouter getInstance(Context context) {
        return new MediaRouter();
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public static class RouteInfo {
        public Bundle getExtras() {
            return new Bundle();
        }
    }

    public static abstract class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
