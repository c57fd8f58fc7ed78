package com.dorvevo.docbrown.store;

import com.dorvevo.docbrown.action.Flux;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;

import rx.functions.Action1;

/**
 * Basic abstraction of a Flux Store, registered with the Dispatcher on creation.
 */
public abstract class Store {

    private final EverEventBus eventBus;
    private final String mDispatchToken;
    protected final StoreBus storeBus;

    protected Store(Dispatcher dispatcher, EverEventBus eventBus, StoreBus storeBus) {
        this.eventBus = eventBus;
        this.storeBus = storeBus;
        // The returned id is the only handle for unregistering this store, and delivery to it
        // begins as soon as this call returns.
        mDispatchToken = dispatcher.register(new Action1<Flux>() {
            @Override public void call(Flux flux) {
                invokeOnDispatch(flux);
            }
        });
    }

    public void postEvent(Event event) {
        eventBus.post(event);
    }

    /**
     * Forwards a dispatched action to onDispatch; can be called directly
     * instead of going through the dispatcher.
     */
    protected void invokeOnDispatch(Flux action) {
        // Subclasses can override this to intercept or wrap actions before onDispatch sees them.
        onDispatch(action);
    }

    /**
     * Handle a new action dispatched from the Dispatcher.
     */
    protected abstract void onDispatch(Flux action);

    public String getDispatchToken() {
        return mDispatchToken;
    }

}
