/*
 * Request naming one Album to remove, sent under the endpoint key "delete_album"; the album
 * reference is fixed once built.
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.model.Album;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class DeleteAlbumRequest extends ApiRequest {

    private final Album album;

    public DeleteAlbumRequest(Album album) {
        super("delete_album");
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }
}
