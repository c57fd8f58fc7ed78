/*
 * FIFO holder that appends items at the tail of an ArrayDeque, which rejects null; getItems
 * exposes that live deque, not a copy.
 */
package com.dorvevo.everstore;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class OperationQueue<T> {
    private Deque<T> items = new ArrayDeque<>();

    public Deque<T> getItems() {
        return items;
    }

    public void enqueue(T item) {
        items.add(item);
    }

    public void enqueueAll(List<T> items) {
        this.items.addAll(items);
    }
}
