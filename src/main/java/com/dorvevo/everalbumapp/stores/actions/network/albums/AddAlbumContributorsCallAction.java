/*
 * Network action wrapping a ShareRequest and tagged with the fixed request type
 * "post_add_album_contributors" through the base constructor.
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.evernet.models.request.ShareRequest;

public class AddAlbumContributorsCallAction extends NetworkCallAction {

    private final ShareRequest shareRequest;

    public AddAlbumContributorsCallAction(@NonNull ShareRequest shareRequest) {
        // The type string is hard-coded in this class, so every instance reports the same value
        // from getRequestType.
        super("post_add_album_contributors");
        this.shareRequest = shareRequest;
    }

    public ShareRequest getShareRequest() {
        return this.shareRequest;
    }
}
