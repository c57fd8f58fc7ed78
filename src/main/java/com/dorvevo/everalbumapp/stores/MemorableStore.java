/*
 * Handles memorable actions from the dispatcher. Create and batch-create action types are rejected
 * with an IllegalStateException. An edit action posts a MemorableEditedEvent carrying the edited
 * Memorable, and other types are ignored.
 */
package com.dorvevo.everalbumapp.stores;

import com.dorvevo.docbrown.action.Flux;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.docbrown.store.Store;
import com.dorvevo.docbrown.store.StoreBus;
import com.dorvevo.everalbumapp.stores.actions.memorable.MemorableEditAction;
import com.dorvevo.everalbumapp.stores.events.memorable.MemorableEditedEvent;
import com.dorvevo.evermodels.Memorable;

public class MemorableStore extends Store {

    public static final String ACTION_CREATE = "a_new_memorable";
    public static final String CREATE_EXCEPTION = "Memorable creation should be" +
            " handled by the Sync/Everstore components";

    public static final String ACTION_BATCH_CREATE = "a_batch_new_memorable";
    public static final String BATCH_CREATE_EXCEPTION = "Batch memorable creation should be" +
            " handled by the Sync/Everstore components";

    public static final String ACTION_EDIT = "a_edit_memorable";

    public MemorableStore(Dispatcher dispatcher, EverEventBus everEventBus, StoreBus storeBus) {
        super(dispatcher, everEventBus, storeBus);
    }

    @Override
    protected void onDispatch(Flux flux) {

        switch(flux.getType()){
            // Throwing here makes any create action routed to this store fail at dispatch time
            // instead of being silently dropped.
            case ACTION_CREATE:
                throw new IllegalStateException(CREATE_EXCEPTION);
            case ACTION_BATCH_CREATE:
                throw new IllegalStateException(BATCH_CREATE_EXCEPTION);
            case ACTION_EDIT:
                // The assert runs only when assertions are enabled; otherwise a null action fails
                // at the getMemorable call below with a NullPointerException.
                assert flux.getAction() != null;
                // The cast requires edit actions to carry a MemorableEditAction; any other action
                // type throws a ClassCastException.
                final Memorable memorable = ((MemorableEditAction)flux.getAction()).getMemorable();
                postEvent(new MemorableEditedEvent(memorable));
                break;
            default:
                // nothing to do
        }
    }
}
