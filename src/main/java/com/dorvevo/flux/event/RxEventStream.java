package com.dorvevo.flux.event;

import android.os.Looper;

import com.a.a.a_2;

import rx.Observable;
import rx.functions.Func1;

public class RxEventStream implements EventStream {

    private a_2<Event> subject;

    public RxEventStream() {
        subject = a_2.a();
    }

    @Override
    public void post(Event event) {
        // Posting is allowed only on the main looper; other threads get a RuntimeException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(
                    "Flux cannot be created on a background thread."
            );
        }
        subject.call(event);
    }

    @Override
    public Observable<Event> observe(final Class<? extends Event> eventClass) {
        return subject.b(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                // Exact class match: a posted subclass of eventClass is not delivered to this
                // observer.
                return (event.getClass() == eventClass);
            }
        });
    }

}
