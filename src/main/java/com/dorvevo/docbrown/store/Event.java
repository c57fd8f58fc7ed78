package com.dorvevo.docbrown.store;

/**
 * Marker interface to identify an object as an event being sent from a store.
 */
public interface Event {
}
