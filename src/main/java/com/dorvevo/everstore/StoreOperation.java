/*
 * Mutable holder that describes one store request. Each constructor fills only the fields its kind
 * uses and leaves the rest null. A queue operation sets only type and queue, and a raw-query
 * operation sets type, rawQuery and objectClass. The remaining constructors all go through the
 * four-argument one.
 */
package com.dorvevo.everstore;

import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

/**
 * A store operation: its type and the query, raw query, value or queue it works on.
 */

public class StoreOperation<T> {
    public OperationType type;
    public Class objectClass;
    public T value;
    public Query query;
    public OperationQueue<T> queue;
    public RawQuery rawQuery;

    public StoreOperation(OperationType type, Query query, Class objectClass) {
        this(type, objectClass, null, query);
    }

    public StoreOperation(OperationType type, Class objectClass, T value, Query query) {
        this.type = type;
        this.objectClass = objectClass;
        this.value = value;
        this.query = query;
    }

    public StoreOperation(OperationType type, T value) {
        this(type, null, value, null);
    }

    public StoreOperation(OperationType type, OperationQueue<T> queue) {
        this.type = type;
        this.queue = queue;
    }

    public StoreOperation(OperationType type, Query query) {
        this(type, query, (Class) null);
    }

    public StoreOperation(OperationType type, RawQuery rawQuery, Class objectClass) {
        this.type = type;
        this.rawQuery = rawQuery;
        this.objectClass = objectClass;
    }

}
