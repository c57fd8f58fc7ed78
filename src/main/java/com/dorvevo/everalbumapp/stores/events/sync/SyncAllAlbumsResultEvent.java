/*
 * Network result event for syncing all albums. It holds a nullable list of Album and passes the
 * nullable Retrofit error to NetworkResultEvent. The list is kept as the same reference, so a
 * caller that mutates it later changes what listeners see.
 */
package com.dorvevo.everalbumapp.stores.events.sync;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evermodels.Album;

import java.util.List;

import retrofit.RetrofitError;

public class SyncAllAlbumsResultEvent extends NetworkResultEvent {
    private final List<Album> response;

    public SyncAllAlbumsResultEvent(@Nullable List<Album> response, @Nullable RetrofitError error) {
        super(error);
        this.response = response;
    }

    /**
     * Covariant override, so listeners get a List of Album without a cast, and it may be null.
     */
    @Override
    public List<Album> getResponse() {
        return response;
    }
}
