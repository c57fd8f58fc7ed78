package com.dorvevo.docbrown.dispatcher;

import com.dorvevo.b.events.EventBus;

/**
 * The older flux library's event bus: the greenrobot bus of {@link EventBus} under its older name,
 * one shared instance.
 */
public class EverEventBus extends EventBus {

    private static EverEventBus instance;

    protected EverEventBus(de.greenrobot.event.EventBus eventBus) {
        super(eventBus);
    }

    public static synchronized EverEventBus get() {
        if (instance == null) {
            instance = new EverEventBus(de.greenrobot.event.EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .build());
        }
        return instance;
    }

    public boolean isRegistered(Object subscriber) {
        return hasSubscriber(subscriber);
    }
}
