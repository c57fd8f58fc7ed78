/*
 * Moves an index one step at a time over a list that caches coordinators, starting before the
 * first item at -1. next() and previous() return the cached coordinator at the new index, or ask
 * createCoordinator for one and cache it if it is non-null. reset() empties the cache and returns
 * to -1.
 */
package com.dorvevo.coordinator;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple coordinator iterator that can be used in any navigator serving
 * coordinators. It offers basic lazy loader and caching capabilities.
 */
public abstract class CoordinatorIterator implements CoordinatorNavigator {

    List<Coordinator> items = new ArrayList<>();
    /**
     * -1 means before the first item, so current() returns null until next() is called.
     */
    private int index = -1;

    //
    // CoordinatorIterator (constructor)
    //

    public CoordinatorIterator() {
        super();
    }

    //
    // CoordinatorIterator (public)
    //

    @Override
    public Coordinator current() {
        return isValidIndex(index) ? items.get(index) : null;
    }

    @Override
    public Coordinator next() {
        Coordinator next;

        index = index + 1;

        if (isValidIndex(index)) {
            next = items.get(index);

        } else {
            next = createCoordinator(index);

            if (next != null) {
                // The index sits one past the last cached item here, so add() appends; for
                // example, with 2 items next() reaches index 2.
                items.add(index, next);
            }
        }

        return next;
    }

    @Override
    public Coordinator previous() {
        Coordinator prev;

        index = index - 1;

        if (isValidIndex(index)) {
            prev = items.get(index);

        } else {
            prev = createCoordinator(index);

            // When the index drops below zero, the created coordinator is returned but not cached,
            // so each such call invokes createCoordinator again.
            if (prev != null && index > -1) {
                items.add(index, prev);
            }
        }

        return prev;
    }

    @Override
    public void reset() {
        items.clear();
        index = -1;
    }

    //
    // CoordinatorIterator (private)
    //

    private boolean isValidIndex(int index) {
        return index > -1 && index < items.size();
    }

    protected abstract Coordinator createCoordinator(int index);
}
