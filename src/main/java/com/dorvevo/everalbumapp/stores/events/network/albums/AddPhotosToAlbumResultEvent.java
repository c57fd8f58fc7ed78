/*
 * Result event for adding photos to an album: carries photo data as nested lists of JsonElement
 * arrays and the target Album, plus the error and optional action from NetworkResultEvent.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.Album;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.errors.EvernetError;
import com.google.gson.JsonElement;

import java.util.List;

public class AddPhotosToAlbumResultEvent extends NetworkResultEvent {

    /**
     * Outer list, then inner list, then one array per entry; the structure is kept exactly as
     * passed in.
     */
    private final List<List<JsonElement[]>> photos;
    private final Album album;

    public AddPhotosToAlbumResultEvent(List<List<JsonElement[]>> photos, Album album, EvernetError error) {
        // Short form passes a null action name and action, so hasAction is false.
        this(photos, null, null, album, error);
    }

    public AddPhotosToAlbumResultEvent(List<List<JsonElement[]>> photos, String actionName,
                                       FluxCallback action, Album album, EvernetError error) {
        super(error, actionName, action);
        this.photos = photos;
        this.album = album;
    }

    public List<List<JsonElement[]>> getPhotos() {
        return photos;
    }

    public Album getAlbum() {
        return album;
    }
}
