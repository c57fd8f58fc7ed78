/*
 * Request to take memorables out of an album: an album id plus a single Memorable value, sent
 * under the endpoint key "delete_memorables_from_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.model.Memorable;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class DeleteMemorablesFromAlbumRequest extends ApiRequest {

    private final long albumId;
    private final Memorable memorables;

    public DeleteMemorablesFromAlbumRequest(long albumId, Memorable memorables) {
        super("delete_memorables_from_album");
        this.albumId = albumId;
        this.memorables = memorables;
    }

    public long getAlbumId() {
        return albumId;
    }

    /**
     * Returns the one Memorable passed to the constructor.
     */
    public Memorable getMemorables() {
        return memorables;
    }
}
