package com.dorvevo.docbrown.store;

import android.os.Looper;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Default implementation of the StoreBus interface.
 */
public class StoreBusImpl implements StoreBus {

    /**
     * A PublishRelay never completes or errors, and listeners get only messages sent after they
     * subscribe.
     */
    private PublishRelay<StoreMessage> bus = PublishRelay.create();

    @Override
    public void sendMessage(StoreMessage storeMessage) {
        // safety first! ensure we are running this on the main thread only
        if (Looper.myLooper() != Looper.getMainLooper()){
            // Same main-thread rule as ActionCreator.create, so messages are always emitted on the
            // main thread.
            throw new RuntimeException("Flux cannot be created on a background thread.");
        }
        bus.call(storeMessage);
    }

    @Override
    public Observable<StoreMessage> listenForMessage(final Class<? extends StoreMessage> msgClass) {
        return bus.filter(new Func1<StoreMessage, Boolean>() {
            @Override public Boolean call(StoreMessage storeMessage) {
                // Exact class match: subclasses of msgClass are not delivered.
                return storeMessage.getClass() == msgClass;
            }
        });
    }

    @Override
    /**
     * Capture any empty class lists that will never yield and instead filter by returning
     * the overall bus instance rather than a filtered observable.
     */
    public final Observable<StoreMessage> listenForMessage(final List<Class<? extends StoreMessage>> msgClasses) {
        // A null or empty list returns the unfiltered bus, which delivers every message instead of
        // none.
        if(msgClasses != null && !msgClasses.isEmpty()){
            return bus.filter(new Func1<StoreMessage, Boolean>() {
                @Override public Boolean call(StoreMessage storeMessage) {
                    for (Class<? extends StoreMessage> msgClass : msgClasses) {
                        if(storeMessage.getClass() == msgClass){
                            return true;
                        }
                    }
                    return false;
                }
            });
        } else {
            return bus;
        }
    }
}
