/*
 * Wraps one Memorable in an Action, holding it unchanged for readers to retrieve through its
 * getter.
 */
package com.dorvevo.everalbumapp.stores.actions.memorable;

import com.dorvevo.docbrown.action.Action;
import com.dorvevo.evermodels.Memorable;

public class MemorableEditAction implements Action {

    private final Memorable memorable;

    public MemorableEditAction(Memorable memorable) {
        // Stored as given, without a null check or copy.
        this.memorable = memorable;
    }

    public Memorable getMemorable() {
        return memorable;
    }

}
