package com.dorvevo.b.events;

import com.dorvevo.b.actions.Flux;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.Observer;

/**
 * Delivers each emitted Flux to all registered callbacks, one flux at a time, in queue order.
 */
public class FluxStore {
    private static final String TAG = FluxStore.class.getSimpleName();
    public static final String UNREGISTERED_MESSAGE =
            TAG + ".unregister(...) `%s` does not map to a registered callback";

    private HashMap<String, Observer<Flux>> callbacks = new HashMap<String, Observer<Flux>>();

    private Queue<Flux> pendingFluxes = new LinkedList<Flux>();

    private Flux currentFlux;
    private boolean dispatching = false;

    private int nextCallbackId = 0;

    protected void notifyCallbacks() {
        try {
            // Keys are copied first, so callbacks registered while a flux is delivered are not
            // called for it.
            String[] keyset = callbacks.keySet().toArray(new String[callbacks.keySet().size()]);
            // Ids are compared as strings, so callback_10 is notified before callback_2.
            Arrays.sort(keyset);
            for (String callbackId : keyset) {
                Observer<Flux> callback = callbacks.get(callbackId);
                callback.onNext(currentFlux);
            }
        } finally {
            // Runs even if a callback throws, so the dispatching flag is cleared and queued fluxes
            // still go out.
            endDispatch();
        }
    }

    /**
     * Registers a callback to be invoked with every dispatched {@link com.dorvevo.b.actions.Flux}.
     * Errors are printed to the stack trace.
     *
     * @param callback {@link com.dorvevo.b.actions.Flux} subscriber.
     *
     * @return {@code callbackId} ID of the registered {@code callback}.
     */
    public String register(Action1<Flux> callback) {
        return register(callback, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
            }

        });
    }

    public String register(final Action1<Flux> callback, final Action1<Throwable> errorHandler) {
        return register(callback, errorHandler, new Action0() {
            @Override
            public void call() {
                // ignore
            }
        });
    }

    public String register(final Action1<Flux> onNext, final Action1<Throwable> onError, final Action0 onCompleted) {
        return register(new Observer<Flux>() {
            @Override
            public void onCompleted() {
                onCompleted.call();
            }

            @Override
            public void onError(final Throwable e) {
                onError.call(e);
            }

            @Override
            public void onNext(final Flux args) {
                onNext.call(args);
            }
        });
    }

    public String register(Observer<Flux> callback) {
        // Ids come from an ever-increasing counter and are not reused by this class.
        String callbackId = "callback_" + nextCallbackId++;
        callbacks.put(callbackId, callback);

        return callbackId;
    }

    /**
     * Queues the passed {@link com.dorvevo.b.actions.Flux} and, unless a dispatch is already running,
     * delivers the queued fluxes one after another to all registered callbacks, sorted by callback id.
     *
     * @param args {@link com.dorvevo.b.actions.Flux} to be broadcast to all subscribers.
     */
    public void emit(Flux args) {
        pendingFluxes.add(args);
        // A flux emitted from inside a callback is only queued; it goes out after the current one
        // has reached every callback.
        if (!dispatching) {
            dispatchPending();
        }
    }

    private void dispatchPending() {
        beginDispatch();
        notifyCallbacks();
    }

    /**
     * Initializes dispatching states before invoking callbacks.
     */
    protected void beginDispatch() {
        dispatching = true;
        currentFlux = pendingFluxes.poll();
    }

    /**
     * Cleans up dispatching states after invoking callbacks.
     */
    public void endDispatch() {
        // State is cleared before the queue is checked, so the next flux starts a fresh dispatch.
        dispatching = false;
        currentFlux = null;

        if (!pendingFluxes.isEmpty()) {
            dispatchPending();
        }
    }

}
