/*
 * Stand-in for play-services-cast's RemoteMediaPlayer (not served). Without the Cast service no
 * receiver is reached: load fails.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public interface MediaChannelResult extends Result {
    }

    private final MediaStatus status = new MediaStatus();

    public String getNamespace() {
        return "urn:x-cast:com.google.cast.media";
    }

    /**
     * Always idle here; play-services-cast returns null until the receiver sends a status.
     */
    public MediaStatus getMediaStatus() {
        return status;
    }

    /**
     * The listener is ignored here.
     */
    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
    }

    public void setOnMetadataUpdatedListener(OnMetadataUpdatedListener listener) {
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay) {
        throw new IllegalStateException("The Cast service is not available");
    }
}
