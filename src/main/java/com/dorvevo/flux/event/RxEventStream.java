/*
 * Event stream backed by a single PublishRelay: post pushes an event only to observers subscribed
 * at that moment, and observe filters the shared stream down to one class.
 */
package com.dorvevo.flux.event;

import android.os.Looper;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.functions.Func1;

public class RxEventStream implements EventStream {

    private PublishRelay<Event> subject;

    public RxEventStream() {
        subject = PublishRelay.create();
    }

    @Override
    public void post(Event event) {
        // Posting from any other thread throws, so delivery starts on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(
                    "Flux cannot be created on a background thread."
            );
        }
        subject.call(event);
    }

    @Override
    public Observable<Event> observe(final Class<? extends Event> eventClass) {
        return subject.filter(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                // The classes must match exactly, so an instance of a subclass of eventClass is
                // not delivered.
                return (event.getClass() == eventClass);
            }
        });
    }

}
