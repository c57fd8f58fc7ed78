/*
 * Four provider methods: a new FluxStore, a new Dispatcher wrapping the given store, the instance
 * from EventBus.getInstance(), and a new RxEventStream.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.RxEventStream;

public class LibModule {

    FluxStore provideLibConfig() {
        return new FluxStore();
    }

    Dispatcher provideLibClient(FluxStore config) {
        return new Dispatcher(config);
    }

    EventBus provideLibOptions() {
        // This one builds nothing; whether calls share one bus rests on getInstance().
        return EventBus.getInstance();
    }

    EventStream provideLibStore() {
        return new RxEventStream();
    }
}
