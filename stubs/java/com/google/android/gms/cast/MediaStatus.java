/* Stand-in for play-services-cast's MediaStatus (not served). */
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;

    public int getPlayerState() {
        return PLAYER_STATE_IDLE;
    }
}
