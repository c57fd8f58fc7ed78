package com.dorvevo.coordinator;

/**
 * An interface for navigating between different coordinators.
 */
public interface CoordinatorNavigator {

    /**
     * CoordinatorIterator returns null here when no coordinator exists at the current position.
     */
    Coordinator current();

    Coordinator next();

    Coordinator previous();

    void reset();
}
