/*
 * Network action pairing an album id with a Memorable, tagged with the fixed request type
 * "delete_memorables_from_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.evermodels.Memorable;

public class DeleteMemorableFromAlbumCallAction extends NetworkCallAction {

    /**
     * The album is held only as its numeric id, while the memorable is kept as a whole object.
     */
    private final long albumId;
    private final Memorable memorable;

    public DeleteMemorableFromAlbumCallAction(long albumId, @NonNull Memorable memorable) {
        super("delete_memorables_from_album");
        this.albumId = albumId;
        this.memorable = memorable;
    }

    public long getAlbumId() {
        return albumId;
    }

    @NonNull
    public Memorable getMemorable() {
        return memorable;
    }
}
