package com.dorvevo.b.actions;

import android.os.Looper;

import com.dorvevo.b.events.FluxStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Turns a type and optional action into a Flux and hands it to the FluxStore.
 */
public class Dispatcher {

    FluxStore store;

    public Dispatcher(FluxStore fluxStore) {
        this.store = fluxStore;
    }

    /**
     * Dispatch a type with no action later on the main thread.
     *
     * @param type
     */
    public void dispatchAsync(String type) {
        dispatchAsync(type, null);
    }

    /**
     * Dispatch a type with an action later on the main thread.
     *
     * @param type
     * @param action
     */
    public void dispatchAsync(final String type, final FluxCallback action) {
        // dispatch runs inside the Action0 below, so its main-thread check applies when that runs,
        // not on the calling thread.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        dispatch(type, action);
                    }
                })
                .subscribe();
    }

    /**
     * Dispatch a type with no action right away; must be called on the main thread.
     *
     * @param type
     */
    public void dispatch(String type) {
        dispatch(type, null);
    }

    /**
     * Dispatch a type with an action right away; must be called on the main thread.
     *
     * @param type
     * @param action
     */
    public void dispatch(String type, FluxCallback action) {
        // Any thread other than the main looper's, including one without a looper, throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(
                    "Flux cannot be created on a background thread."
            );
        }
        postFlux(type, action);
    }

    private boolean isEmptyType(String type) {
        return (type == null || type.isEmpty());
    }

    /**
     * Null type throws NullPointerException and empty type IllegalArgumentException; emit may run
     * store callbacks before this returns.
     */
    protected void postFlux(String type, FluxCallback action) {
        if (type == null) {
            throw new NullPointerException("Type can not be null");
        }

        if (isEmptyType(type)) {
            throw new IllegalArgumentException("Type must not be empty");
        }

        store.emit(new Flux(type, action));
    }

}
