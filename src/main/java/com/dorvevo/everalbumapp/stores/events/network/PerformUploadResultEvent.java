/*
 * Network result event for an upload call. The Retrofit error goes to NetworkResultEvent, and the
 * raw response is kept here. Either one may be null.
 */
package com.dorvevo.everalbumapp.stores.events.network;

import android.support.annotation.Nullable;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

public class PerformUploadResultEvent extends NetworkResultEvent {
    private final Response response;

    public PerformUploadResultEvent(@Nullable Response response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Covariant override that returns the OkHttp Response type rather than Retrofit's client
     * Response, which the user result events use.
     */
    @Override
    public Response getResponse() {
        return response;
    }
}
