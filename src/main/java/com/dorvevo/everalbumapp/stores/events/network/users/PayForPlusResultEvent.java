/*
 * Network result event for a Plus payment call. It keeps Retrofit's raw client Response rather
 * than a parsed model, so listeners inspect the status or body themselves. The error goes to the
 * superclass.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PayForPlusResultEvent extends NetworkResultEvent {
    private final Response response;

    public PayForPlusResultEvent(@Nullable Response response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Covariant override that returns retrofit.client.Response, not the OkHttp type used by
     * PerformUploadResultEvent.
     */
    @Override
    public Response getResponse() {
        return response;
    }
}
