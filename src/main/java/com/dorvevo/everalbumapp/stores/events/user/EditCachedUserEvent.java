package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.model.CurrentUser;

/**
 * Carries the CurrentUser for the cache, with no error attached.
 */
public class EditCachedUserEvent implements Subscriber {
    private final CurrentUser user;

    public EditCachedUserEvent(CurrentUser user) {
        this.user = user;
    }

    public CurrentUser getUser() {
        return user;
    }
}
