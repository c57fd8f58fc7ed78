/*
 * Result event for deleting an album: keeps the JsonObject response and the album typed as a
 * Memorable, plus the error and optional action.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.Memorable;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;
import com.google.gson.JsonObject;

public class DeleteAlbumResultEvent extends NetworkResultEvent {

    private final JsonObject response;
    private final Memorable album;

    public DeleteAlbumResultEvent(JsonObject response, Memorable island, EvernetError error) {
        // The island argument is stored as the album; the action name and action are null in this
        // form.
        this(response, island, null, null, error);
    }

    public DeleteAlbumResultEvent(JsonObject response, Memorable album, String actionName, FluxCallback action,
                                  EvernetError error) {
        super(error, actionName, action);
        this.response = response;
        this.album = album;
    }

    /**
     * Typed as Memorable, not Album, to match the constructor arguments.
     */
    public Memorable getAlbum() {
        return album;
    }
}
