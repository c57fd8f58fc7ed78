package com.dorvevo.docbrown.action;

import android.os.Looper;

import com.dorvevo.docbrown.dispatcher.Dispatcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * ActionCreator is a helper class to build Actions and post them to
 * the provided {@link Dispatcher}.
 */
public class ActionCreator {

    Dispatcher dispatcher;

    /**
     * Construct a new ActionCreator.
     *
     * @param dispatcher Dispatcher to post the Action to.
     */
    public ActionCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Build a new Flux with the provided type and a null Action on the main thread.
     *
     * @param type Type of Flux to be created.
     */
    public void createOnMainThread(final String type){
        createOnMainThread(type, null);
    }

    /**
     * Build a new Flux with the provided type and Action on the main thread, and post
     * it to the Dispatcher.
     *
     * @param type   Type of Flux to be created.
     * @param action Action to store in the Flux.
     */
    public void createOnMainThread(final String type, final Action action) {
        // The empty observable completes at once; observing it on the main thread scheduler moves
        // that completion, and so create(), onto the main looper.
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        create(type, action);
                    }
                }).subscribe();
    }

    /**
     * Build a new Flux with the provided type and a null Action, and
     * post it to the Dispatcher.
     *
     * @param type Type of Flux to be created.
     */
    public void create(final String type) {
        create(type, null);
    }

    /**
     * Build a new Flux with the provided type and Action, and post
     * it to the Dispatcher.
     *
     * @param type   Type of Flux to be created.
     * @param action Action to store in the Flux.
     */
    public void create(final String type, final Action action) {
        //safety first!
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // create() must run on the main looper; other threads go through createOnMainThread.
            throw new RuntimeException("Flux cannot be created on a background thread.");
        }
        dispatch(type, action);
    }

    /**
     * Util method for detecting an empty String.
     *
     * @param type String to be checked for emptiness.
     */
    private boolean isEmpty(String type) {
        return type == null || type.isEmpty();
    }

    /**
     * Dispatch the built String and Action to the Dispatcher.
     *
     * @param type   Type of Flux to be created.
     * @param action Action to store in the Flux.
     */
    protected void dispatch(String type, Action action) {
        // Null gets its own exception type before the emptiness check, so callers can tell null
        // apart from "".
        if (type == null) {
            throw new NullPointerException("Type can not be null");
        }
        if (isEmpty(type)) {
            throw new IllegalArgumentException("Type must not be empty");
        }

        // Flux's constructor is package-private, so this package is the place Flux objects get
        // built.
        dispatcher.dispatch(new Flux(type, action));
    }
}
