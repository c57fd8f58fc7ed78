package com.dorvevo.everalbumapp.home;

import com.dorvevo.flux.event.Subscriber;

/**
 * Event carrying the count shown in the badge on the friends tab.
 */
public class FriendsBadgeCountEvent implements Subscriber {
    /**
     * The count is fixed at construction and has no range check, so zero or negative values pass
     * through unchanged.
     */
    private final int count;

    public FriendsBadgeCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

}
