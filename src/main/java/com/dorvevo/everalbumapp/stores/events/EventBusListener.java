package com.dorvevo.everalbumapp.stores.events;

/**
 * Marks all functions that are triggered by the EventBus. Useful for finding everywhere in the app that events are sent.
 */
public @interface EventBusListener {}
