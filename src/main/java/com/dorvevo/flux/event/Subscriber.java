package com.dorvevo.flux.event;

// Marker for objects that a StoreSubscriber can unregister from the EventBus.

public interface Subscriber { }
