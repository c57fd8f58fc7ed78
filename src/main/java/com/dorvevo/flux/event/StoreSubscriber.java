package com.dorvevo.flux.event;

import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;

import rx.functions.Action1;

/**
 * Base for stores: registers itself with the FluxStore on construction
 * and hands every dispatched Flux to {@link #onFlux(Flux)}.
 */
public abstract class StoreSubscriber {

    private final EventBus eventBus;
    protected final EventStream eventStream;
    private final String subscriptionId;

    protected StoreSubscriber(final FluxStore fluxStore, final EventBus eventBus,
                              final EventStream eventStream) {
        this.eventBus = eventBus;
        this.eventStream = eventStream;

        // The store callback is registered during construction, so onFlux can run for any flux
        // emitted afterwards.
        subscriptionId = fluxStore.register(new Action1<Flux>() {
            @Override
            public void call(Flux flux) {
                receiveFlux(flux);
            }
        });
    }

    /**
     * Only removes the subscriber from the EventBus; the FluxStore registration made in the
     * constructor remains.
     */
    public void unregister(Subscriber subscriber) {
        eventBus.unregister(subscriber);
    }

    /**
     * Posts a result to the EventBus's subscribers.
     */
    protected void post(Object event) {
        eventBus.post(event);
    }

    protected void receiveFlux(Flux flux) {
        onFlux(flux);
    }

    protected abstract void onFlux(Flux flux);
}
