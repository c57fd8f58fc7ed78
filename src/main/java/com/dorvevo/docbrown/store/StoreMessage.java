package com.dorvevo.docbrown.store;

/**
 * Marker interface that identifies an object as being a store message
 * that should be sent on the internal msg bus in each store rather
 * than using the Action object and using the Dispatcher.
 */
public interface StoreMessage { }
