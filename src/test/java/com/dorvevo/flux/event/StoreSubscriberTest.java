/*
 * Tests two paths of the flux event code. In the first, a Dispatcher's flux goes through a
 * FluxStore to a StoreSubscriber subclass, which posts an event that EventBus passes to a
 * registered listener's onEvent. In the second, an RxEventStream observer asked for one event
 * class receives only posts of that class.
 */
package com.dorvevo.flux.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class StoreSubscriberTest {

    public static class Greeted implements Subscriber {
        final String type;

        Greeted(String type) {
            this.type = type;
        }
    }

    public static class Listener {
        Greeted received;

        public void onEvent(Greeted event) {
            received = event;
        }
    }

    static class GreetingStore extends StoreSubscriber {
        GreetingStore(FluxStore fluxStore, EventBus eventBus, EventStream eventStream) {
            super(fluxStore, eventBus, eventStream);
        }

        @Override
        protected void onFlux(Flux flux) {
            post(new Greeted(flux.getType()));
        }
    }

    static class Ping implements Event {
    }

    static class Pong implements Event {
    }

    @Test
    public void aStoreTurnsADispatchedFluxIntoAnEventForTheBusListeners() {
        FluxStore fluxStore = new FluxStore();
        EventBus eventBus = EventBus.getInstance();
        new GreetingStore(fluxStore, eventBus, new RxEventStream());
        Listener listener = new Listener();
        eventBus.register(listener);
        // Unregisters in finally so that the shared EventBus.getInstance() keeps no listener into
        // later tests, even if dispatch throws.
        try {
            new Dispatcher(fluxStore).dispatch("a_greet");
        } finally {
            eventBus.unregister(listener);
        }

        // These checks run after the listener is unregistered, so they pass only if delivery
        // happened during dispatch itself.
        assertNotNull(listener.received);
        assertEquals("a_greet", listener.received.type);
    }

    @Test
    public void anEventStreamObserverGetsOnlyEventsOfItsClass() {
        RxEventStream stream = new RxEventStream();
        final List<Event> pings = new ArrayList<>();
        stream.observe(Ping.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                pings.add(event);
            }
        });

        // The Pong is posted first and must be skipped, so the list ends up holding only the later
        // Ping.
        stream.post(new Pong());
        Ping ping = new Ping();
        stream.post(ping);

        assertEquals(1, pings.size());
        assertEquals(ping, pings.get(0));
    }
}
