/*
 * Immutable action that names one album by its numeric id, along with a boolean flag that handlers
 * read through isNew(). Both values are fixed at construction.
 */
package com.dorvevo.everalbumapp.stores.actions.sync;

import com.dorvevo.docbrown.action.Action;

public class SyncAlbumByIdCallAction implements Action {
    private final long albumId;
    private final boolean isNew;

    public SyncAlbumByIdCallAction(long albumId, boolean isNew) {
        this.albumId = albumId;
        this.isNew = isNew;
    }

    public long getAlbumId() {
        return albumId;
    }

    public boolean isNew() {
        return isNew;
    }
}
