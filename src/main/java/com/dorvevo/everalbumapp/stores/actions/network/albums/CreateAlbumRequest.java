/*
 * Request for a new album: a name and an array of photo ids, sent under the endpoint key
 * "post_create_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class CreateAlbumRequest extends ApiRequest {

    private final String name;
    private final long[] photoIds;

    public CreateAlbumRequest(String name, long[] photoIds) {
        super("post_create_album");
        this.name = name;
        this.photoIds = photoIds;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands back the stored array itself, not a copy.
     */
    public long[] getPhotoIds() {
        return photoIds;
    }
}
