/*
 * Request pairing a target Album with an array of photo ids under the endpoint key
 * "post_add_photo_to_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.model.Album;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class AddPhotosToAlbumRequest extends ApiRequest {

    private final Album album;
    private final long[] photoIds;

    public AddPhotosToAlbumRequest(Album album, long[] photoIds) {
        super("post_add_photo_to_album");
        this.album = album;
        this.photoIds = photoIds;
    }

    public Album getAlbum() {
        return album;
    }

    /**
     * Returns the same array the constructor received, so any holder of the array can change what
     * this request reports.
     */
    public long[] getPhotoIds() {
        return photoIds;
    }
}
