/*
 * Network result event for a Facebook import that holds a nullable CurrentUser. The nullable
 * Retrofit error is passed up to NetworkResultEvent. Its shape matches the other import result
 * events, so listeners tell them apart only by class.
 */
package com.dorvevo.everalbumapp.stores.events.network.users;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evermodels.CurrentUser;

import retrofit.RetrofitError;

public class FacebookImportResultEvent extends NetworkResultEvent {
    private final CurrentUser response;

    public FacebookImportResultEvent(@Nullable CurrentUser response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Returns the same CurrentUser reference given to the constructor, with a narrowed return
     * type.
     */
    @Override
    public CurrentUser getResponse() {
        return response;
    }
}
