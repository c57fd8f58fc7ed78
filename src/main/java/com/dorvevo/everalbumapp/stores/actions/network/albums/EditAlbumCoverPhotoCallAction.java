/*
 * Network action holding two long ids, an album and its cover photo, tagged with the fixed request
 * type "put_edit_album_cover_photo".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

public class EditAlbumCoverPhotoCallAction extends NetworkCallAction {

    private final long albumId;
    private final long coverPhotoId;

    /**
     * Both ids are primitive longs taken in the order album then cover photo; swapping them still
     * compiles because the types match.
     */
    public EditAlbumCoverPhotoCallAction(long albumId, long coverPhotoId) {
        super("put_edit_album_cover_photo");
        this.albumId = albumId;
        this.coverPhotoId = coverPhotoId;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public long getCoverPhotoId() {
        return this.coverPhotoId;
    }
}
