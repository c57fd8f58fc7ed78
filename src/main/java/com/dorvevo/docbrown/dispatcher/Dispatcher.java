package com.dorvevo.docbrown.dispatcher;

import com.dorvevo.docbrown.action.Flux;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Dispatcher is a central hub for managing all Actions in Flux. It
 * broadcasts Actions to all registered Stores.
 * <p/>
 * This will ensure that all Actions are delivered in a single direction.
 * <p/>
 * Each {@link com.dorvevo.docbrown.store.Store} registers a callback into
 * the Dispatcher. Payloads are delivered to the callbacks in order of their sorted ids.
 */
public class Dispatcher{

    private static final String TAG = Dispatcher.class.getSimpleName();

    /**
     * Error message that is thrown when unregister is called for an unknown
     * callback.
     */
    public static final String UNREGISTER_EXCEPTION =
            TAG+".unregister(...) `%s` does not map to a registered callback";

    /**
     * Prefix placed in front of all callback ids for simple debugging.
     */
    public static final String PREFIX = "callback_";

    /**
     * HashMap of all Subscribers from each {@link com.dorvevo.docbrown.store.Store}
     * so that they are accessible by string id.
     */
    private HashMap<String, Subscriber<Flux>> callbacks;
    /**
     * Queue of Payloads that need to be dispatched.
     */
    private Queue<Flux> pendingPayloads;
    /**
     * Busy state of the dispatcher. Marked true while dispatching.
     */
    private boolean isDispatching;
    /**
     * Unique callback id.
     */
    private int lastID;
    /**
     * Current Action to dispatch.
     */
    private Flux pendingPayload;

    /**
     * Auto incremented, preset values.
     */
    public Dispatcher() {
        this.callbacks = new HashMap<>();
        this.pendingPayloads = new LinkedList<>();
        this.isDispatching = false;
        this.lastID = 0;
    }

    /**
     * Dispatch the pending payload to the Subscribers in order of their unique ids.
     */
    protected void performDispatch() {
        try {
            // Copying the keys lets callbacks register or unregister during delivery without a
            // ConcurrentModificationException on the map.
            String[] keys = this.callbacks.keySet().toArray(new String[this.callbacks
                    .keySet().size()]);

            // Ids sort as strings, so "callback_10" comes before "callback_2"; registration order
            // holds only for ids 0 to 9.
            Arrays.sort(keys);

            for (String key : keys) {
                Subscriber<Flux> subscriber = this.callbacks.get(key);
                if (subscriber != null) {
                    subscriber.onNext(this.pendingPayload);
                }
            }
        } finally {
            // In finally, so the busy flag is reset and the next queued payload is started even if
            // a subscriber throws.
            stopDispatching();
        }
    }

    /**
     * Shutdown the dispatcher and reset all objects back to initial state.
     */
    public void shutdown() {
        // Runs first, so payloads still queued are delivered to the current subscribers before
        // everything is cleared.
        stopDispatching();
        callbacks.clear();
        pendingPayloads.clear();
        pendingPayload = null;
    }


    public String register(Action1<Flux> callback){
        // Default error handler just prints the stack trace.
        return register(callback, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public String register(Action1<Flux> callback, Action1<Throwable> onError){
        return register(callback, onError, new Action0() {
            @Override
            public void call() {

            }
        });
    }

    public String register(final Action1<Flux> callback, final Action1<Throwable> onError, final Action0 onCompleted){
        // Wraps the three callbacks into one Subscriber, so every overload ends in the same
        // registration.
        return register(new Subscriber<Flux>() {
            @Override
            public void onCompleted() {
                onCompleted.call();
            }

            @Override
            public void onError(Throwable throwable) {
                onError.call(throwable);
            }

            @Override
            public void onNext(Flux flux) {
                callback.call(flux);
            }
        });
    }

    /**
     * Register a {@link com.dorvevo.docbrown.store.Store} Subscriber to
     * receive all Dispatched Flux elements. Actions are only dispatched from
     * a single direction.
     *
     * @param subscriber Subscriber to be registered to receive Actions.
     * @return Unique id of the Subscriber for future dismissal.
     */
    public String register(Subscriber<Flux> subscriber){
        // The counter is never reset, not even by shutdown, so one Dispatcher never hands out the
        // same id twice.
        String id = PREFIX + (lastID++);
        this.callbacks.put(id, subscriber);
        return id;
    }


    /**
     * Remove a Subscriber object from Dispatcher.
     * <p/>
     * Will throw an IllegalStateException if the provided id
     * is not stored in the callbacks map.
     *
     * @param id Unique id of the Subscriber to be unregistered.
     */
    public void unregister(String id) {
        if (!this.callbacks.containsKey(id)) {
            // An unknown or already removed id throws instead of being ignored.
            throw new IllegalStateException(String.format(UNREGISTER_EXCEPTION, id));
        }
        Subscriber<Flux> sub = this.callbacks.remove(id);
        sub.unsubscribe();
    }

    /**
     * Queue a Payload for dispatching. If the Dispatcher is not busy, the
     * queued payloads are dispatched right away to each Subscriber in the callbacks map.
     *
     * @param payload Action that has been created that must be dispatched.
     */
    public void dispatch(Flux payload) {

        // A payload dispatched from inside a callback is only queued. It is delivered after the
        // current payload has reached every subscriber.
        this.pendingPayloads.add(payload);
        if (!this.isDispatching) {
            dispatch();
        }
    }

    /**
     * Dispatch the current preset payload.
     */
    private void dispatch() {
        startDispatching();
        performDispatch();
    }

    /**
     * Mark dispatcher busy state to true and take the next pending Payload.
     */
    protected void startDispatching() {
        this.isDispatching = true;
        this.pendingPayload = pendingPayloads.poll();
    }

    /**
     * Mark dispatcher busy state to false and reset the pending Payload.
     * Dispatches the next queued Payload, if any.
     */
    public void stopDispatching() {
        this.isDispatching = false;
        this.pendingPayload = null;
        // Each queued payload starts a nested dispatch() call, so the stack grows by one round per
        // payload drained.
        if (!this.pendingPayloads.isEmpty()) {
            dispatch();
        }
    }

    /**
     * Returns the live map, so changes made through it affect delivery.
     */
    public HashMap<String, Subscriber<Flux>> getCallbacks() {
        return callbacks;
    }

    public Queue<Flux> getPendingPayloads() {
        return pendingPayloads;
    }

}
