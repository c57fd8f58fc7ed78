/*
 * Immutable action that wraps one CurrentUser reference without copying it. Any change the sender
 * makes to that object after dispatch is visible to every handler.
 */
package com.dorvevo.everalbumapp.stores.actions.user;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evermodels.CurrentUser;

public class EditCachedUserAction implements Action {
    private final CurrentUser currentUser;

    public EditCachedUserAction(CurrentUser currentUser) {
        this.currentUser = currentUser;
    }

    public CurrentUser getCurrentUser() {
        return currentUser;
    }
}
