/*
 * An immutable Event holding the CurrentUser passed to its constructor, returned by the getter as
 * the same reference.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.docbrown.store.Event;
import com.dorvevo.evermodels.CurrentUser;

public class UserLoggedOutEvent implements Event {
    private final CurrentUser currentUser;

    public UserLoggedOutEvent(final CurrentUser currentUser) {
        this.currentUser = currentUser;
    }

    public CurrentUser getCurrentUser() {
        return this.currentUser;
    }
}
