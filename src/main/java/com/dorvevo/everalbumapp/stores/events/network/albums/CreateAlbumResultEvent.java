/*
 * Result event for album creation, holding an Album together with the error and optional action
 * from NetworkResultEvent.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.Album;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;

public class CreateAlbumResultEvent extends NetworkResultEvent {

    private final Album album;

    public CreateAlbumResultEvent(Album album, EvernetError error) {
        // Delegates to the full constructor with a null action name and action, which leaves
        // hasAction false.
        this(album, null, null, error);
    }

    public CreateAlbumResultEvent(Album album, String actionName, FluxCallback action, EvernetError error) {
        super(error, actionName, action);
        this.album = album;
    }

    public Album getAlbum() {
        return album;
    }
}
