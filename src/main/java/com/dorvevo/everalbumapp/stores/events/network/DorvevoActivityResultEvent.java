/*
 * Network result event carrying a SyncResponse for an activity call, alongside the error held by
 * NetworkResultEvent.
 */
package com.dorvevo.everalbumapp.stores.events.network;

import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.response.SyncResponse;

public class DorvevoActivityResultEvent extends NetworkResultEvent {

    private final SyncResponse activityResult;

    /**
     * Uses the error-only base constructor, so hasAction is always false for this event.
     */
    public DorvevoActivityResultEvent(SyncResponse result, EvernetError error) {
        super(error);
        this.activityResult = result;
    }

    public SyncResponse getActivityResult() {
        return activityResult;
    }

}
