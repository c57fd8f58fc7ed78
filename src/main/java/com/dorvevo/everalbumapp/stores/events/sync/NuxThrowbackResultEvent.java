/*
 * Network result event for the throwback request. It holds one nullable Story, and the nullable
 * Retrofit error goes to NetworkResultEvent. Listeners read a single Story, not the list that
 * GetFeedResultEvent carries.
 */
package com.dorvevo.everalbumapp.stores.events.sync;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evermodels.Story;

import retrofit.RetrofitError;

public class NuxThrowbackResultEvent extends NetworkResultEvent {
    private final Story response;

    public NuxThrowbackResultEvent(@Nullable Story response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Covariant override that returns the stored Story, or null when the constructor received
     * null.
     */
    @Override
    public Story getResponse() {
        return response;
    }
}
