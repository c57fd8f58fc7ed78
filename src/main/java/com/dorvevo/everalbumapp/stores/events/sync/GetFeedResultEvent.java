/*
 * Network result event that carries a page of feed stories, a flag, and the date window. The same
 * before and after dates appear on GetFeedCallAction, so a listener can match a result to its
 * request window. All fields are final and set once.
 */
package com.dorvevo.everalbumapp.stores.events.sync;

import android.support.annotation.Nullable;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evermodels.Story;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;

public class GetFeedResultEvent extends NetworkResultEvent {
    private final List<Story> response;
    /**
     * The flag is stored exactly as passed and is exposed only through isNux().
     */
    private final boolean nux;
    private final Date beforeDate;
    private final Date afterDate;

    public GetFeedResultEvent(List<Story> response, @Nullable RetrofitError error, boolean nux, Date beforeDate, Date afterDate) {
        super(error);
        this.response = response;
        this.nux = nux;
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
    }

    @Override
    public List<Story> getResponse() {
        return response;
    }

    public boolean isNux() {
        return nux;
    }

    public Date getBeforeDate() {
        return beforeDate;
    }

    public Date getAfterDate() {
        return afterDate;
    }
}
