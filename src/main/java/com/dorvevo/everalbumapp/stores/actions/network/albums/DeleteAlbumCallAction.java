/*
 * Network action wrapping a single Album, marked @NonNull on both constructor and getter, tagged
 * with the fixed request type "delete_album".
 */
package com.dorvevo.everalbumapp.stores.actions.network.albums;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.evermodels.Album;

public class DeleteAlbumCallAction extends NetworkCallAction {

    private final Album album;

    public DeleteAlbumCallAction(@NonNull Album album) {
        super("delete_album");
        this.album = album;
    }

    @NonNull
    public Album getAlbum() {
        return this.album;
    }
}
