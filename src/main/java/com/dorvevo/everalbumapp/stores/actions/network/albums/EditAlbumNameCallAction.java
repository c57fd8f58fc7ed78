/*
 * Network action carrying an album id and a name string, tagged with the fixed request type
 * "put_edit_album_name".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

public class EditAlbumNameCallAction extends NetworkCallAction {

    private final long albumId;
    private final String albumName;

    /**
     * The name is neither annotated nor checked, so null or empty strings reach the getter
     * unchanged.
     */
    public EditAlbumNameCallAction(long albumId, String albumName) {
        super("put_edit_album_name");
        this.albumId = albumId;
        this.albumName = albumName;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }
}
