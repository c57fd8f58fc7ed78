/*
 * Stand-in for play-services-cast's Cast entry points (not served). There is no Cast service:
 * the API has no client, and launching or messaging a receiver fails.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.io.IOException;

/**
 * Here Cast.API is null and each CastApi call throws, unlike play-services-cast, where API is a
 * usable Api for a GoogleApiClient and launchApplication hands back a PendingResult.
 */
public final class Cast {

    public static final String EXTRA_APP_NO_LONGER_RUNNING = "com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING";

    /** No client builder stands behind it: a GoogleApiClient cannot add it. */
    public static final Api<CastOptions> API = null;

    public static final CastApi CastApi = new CastApi();

    private Cast() {
    }

    public static class Listener {
        public void onApplicationDisconnected(int statusCode) {
        }

        public void onApplicationStatusChanged() {
        }

        public void onVolumeChanged() {
        }
    }

    public interface MessageReceivedCallback {
    }

    public interface ApplicationConnectionResult extends Result {
        Object getApplicationMetadata();

        String getSessionId();

        String getApplicationStatus();

        boolean getWasLaunched();
    }

    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        private CastOptions() {
        }

        public static Builder builder(CastDevice device, Listener listener) {
            return new Builder();
        }

        public static final class Builder {
            public CastOptions build() {
                return new CastOptions();
            }
        }
    }

    public static final class CastApi {
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, boolean relaunch) {
            throw new IllegalStateException("The Cast service is not available");
        }

        public void stopApplication(GoogleApiClient client) throws IOException {
            throw new IOException("The Cast service is not available");
        }

        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException {
            throw new IOException("The Cast service is not available");
        }

        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
            throw new IOException("The Cast service is not available");
        }
    }
}
