package com.dorvevo.b.events;

/**
 * Lazily created singleton around the greenrobot event bus.
 */
public class EventBus {
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static EventBus instance;

    protected de.greenrobot.event.EventBus bus;

    /**
     * Leaves bus null; a subclass using this constructor must set bus before any method here is
     * called.
     */
    protected EventBus() {}

    /**
     * Lets callers supply their own bus instead of the shared one.
     */
    protected EventBus(de.greenrobot.event.EventBus eventBus) {
        this.bus = eventBus;
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus(de.greenrobot.event.EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .build());
        }

        return instance;
    }

    public void post(Object event) {
        bus.post(event);
    }

    /**
     * Checks if the supplied instance is registered with this EventBus.
     *
     * @param subscriber the instance to check for.
     * @return {@code true} if subscribers has subscribed, {@code false} if it is unknown.
     */
    public boolean hasSubscriber(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /**
     * Registers the given subscriber to receive events. Subscribers must call
     * {@link #unregister(Object)} once they are no longer interested in receiving events.
     *
     * @param subscriber the subscriber to register.
     */
    public synchronized void register(Object subscriber) {
        bus.register(subscriber);
    }

    /**
     * Unregisters the given subscriber from all event classes.
     *
     * @param subscriber the subscriber to unregister.
     */
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }
}
