/*
 * Network result event that holds only the nullable Retrofit error, passed to NetworkResultEvent.
 * The class keeps no response of its own, so listeners learn the outcome by checking the error.
 */
package com.dorvevo.everalbumapp.stores.events.sync;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;

import retrofit.RetrofitError;

public class GetAllMemorablesResultEvent extends NetworkResultEvent {

    public GetAllMemorablesResultEvent(@Nullable RetrofitError error) {
        super(error);
    }

    /**
     * Always throws UnsupportedOperationException. Generic code that calls getResponse() on every
     * NetworkResultEvent will fail on this subtype.
     */
    @Nullable
    @Override
    public Object getResponse() {
        throw new UnsupportedOperationException("GetAllMemorablesResultEvent returns two responses that must be accessed separably.");
    }
}
