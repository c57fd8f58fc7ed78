/*
 * Request to rename an album, identified by id, to the given name under the endpoint key
 * "put_edit_album_name".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class EditAlbumNameRequest extends ApiRequest {

    private final long albumId;
    private final String name;

    public EditAlbumNameRequest(long albumId, String name) {
        super("put_edit_album_name");
        this.albumId = albumId;
        this.name = name;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * The name is returned as stored; this class does not check it for null or empty.
     */
    public String getName() { return name; }
}
