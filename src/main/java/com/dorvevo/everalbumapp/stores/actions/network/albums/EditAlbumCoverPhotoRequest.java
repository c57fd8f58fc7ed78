package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;

/**
 * Asks to make one of the album's memorables its cover photo.
 */
public class EditAlbumCoverPhotoRequest extends ApiRequest {

    private final long albumId;
    private final long memorableId;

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
