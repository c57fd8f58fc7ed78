/*
 * Carries the ShareInvitation from an accepted share plus any EvernetError held by
 * NetworkResultEvent, so subscribers get the invitation and the error through one event.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.evernet.errors.EvernetError;

public class ShareAcceptedEvent extends NetworkResultEvent {
    private final ShareInvitation share;

    public ShareAcceptedEvent(ShareInvitation share, EvernetError evernetError) {
        super(evernetError);
        this.share = share;
    }

    public ShareInvitation getShare() {
        return share;
    }
}
