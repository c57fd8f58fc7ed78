package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

public class EditAlbumCoverPhotoRequest extends ApiRequest {

    private final long albumId;
    private final long memorableId;

    /**
     * Makes the memorable the album's cover photo; both ids are stored as given.
     */
    public EditAlbumCoverPhotoRequest(long albumId, long memorableId) {
        super("put_edit_album_cover_photo");
        this.albumId = albumId;
        this.memorableId = memorableId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getMemorableId() {
        return memorableId;
    }
}
