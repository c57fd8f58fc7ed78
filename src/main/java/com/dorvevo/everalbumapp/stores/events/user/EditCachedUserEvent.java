package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.model.User2;

/**
 * Carries the User2 for the cache, with no error attached.
 */
public class EditCachedUserEvent implements Subscriber {
    private final User2 user;

    public EditCachedUserEvent(User2 user) {
        this.user = user;
    }

    public User2 getUser() {
        return user;
    }
}
