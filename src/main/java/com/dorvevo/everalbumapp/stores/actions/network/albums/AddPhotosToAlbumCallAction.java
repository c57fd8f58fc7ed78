/*
 * Network action pairing an Album with a list of memorable ids, tagged with the fixed request type
 * "post_add_photo_to_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.evermodels.Album;

import java.util.List;

public class AddPhotosToAlbumCallAction extends NetworkCallAction {

    private final Album album;
    private final List<Long> memorableIds;

    public AddPhotosToAlbumCallAction(@NonNull Album album, List<Long> memorableIds) {
        super("post_add_photo_to_album");
        this.album = album;
        // Only the album is annotated @NonNull; the id list has no annotation and is stored as the
        // same reference the caller passed, so later edits to it show through the getter.
        this.memorableIds = memorableIds;
    }

    @NonNull
    public Album getAlbum() {
        return this.album;
    }

    public List<Long> getMemorableIds() {
        return this.memorableIds;
    }
}
