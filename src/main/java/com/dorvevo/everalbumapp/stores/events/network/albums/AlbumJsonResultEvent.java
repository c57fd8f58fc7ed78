/*
 * Result event that pairs a raw Gson JsonObject response with an EvernetError through the
 * error-only base constructor.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.google.gson.JsonObject;

public class AlbumJsonResultEvent extends NetworkResultEvent {

    private final JsonObject response;

    public AlbumJsonResultEvent(JsonObject response, EvernetError error) {
        super(error);
        this.response = response;
    }
}
