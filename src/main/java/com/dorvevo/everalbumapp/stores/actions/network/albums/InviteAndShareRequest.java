/*
 * Wraps a ShareRequest invitation so it can travel as an ApiRequest under the endpoint key
 * "post_invite_and_share".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.evernet.request.ShareRequest;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class InviteAndShareRequest extends ApiRequest {

    private final ShareRequest invitation;

    public InviteAndShareRequest(ShareRequest invitation) {
        super("post_invite_and_share");
        this.invitation = invitation;
    }

    /**
     * Returns the wrapped invitation unchanged.
     */
    public ShareRequest getInvitation() {
        return invitation;
    }

}
