/*
 * Network result event for adding album contributors. It keeps the raw Gson JsonObject body, and
 * the nullable Retrofit error goes to the superclass. Listeners parse the fields themselves and
 * usually expect one of the two to be null.
 */
package com.dorvevo.everalbumapp.stores.events.network.albums;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;

public class AddAlbumContributorsResultEvent extends NetworkResultEvent {
    private final JsonObject response;

    public AddAlbumContributorsResultEvent(@Nullable JsonObject response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Covariant override, so callers get a JsonObject without a cast.
     */
    @Override
    public JsonObject getResponse() {
        return response;
    }
}
