/*
 * Posts events and returns a stream of the events of one class.
 */
package com.dorvevo.flux.event;

import rx.Observable;

public interface EventStream {

    void post(Event event);

    Observable<Event> observe(Class<? extends Event> eventClass);

}
