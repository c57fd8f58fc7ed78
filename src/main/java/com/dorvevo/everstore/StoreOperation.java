package com.dorvevo.everstore;

import com.pushtorefresh.storio.d.c.c_2;
import com.pushtorefresh.storio.d.c.d_2;

/**
 * A store operation: its type and the query, raw query, value or queue it works on.
 */

public class StoreOperation<T> {
    public OperationType type;
    public Class objectClass;
    public T value;
    public c_2 query;
    public OperationQueue<T> queue;
    public d_2 rawQuery;

    /**
     * Fields a constructor does not take stay null; e.g. the queue form leaves query, rawQuery,
     * value and objectClass null.
     */
    public StoreOperation(OperationType type, c_2 query, Class objectClass) {
        this(type, objectClass, null, query);
    }

    public StoreOperation(OperationType type, Class objectClass, T value, c_2 query) {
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

    public StoreOperation(OperationType type, c_2 query) {
        this(type, query, (Class) null);
    }

    /**
     * Sets rawQuery instead of query; query and value stay null.
     */
    public StoreOperation(OperationType type, d_2 rawQuery, Class objectClass) {
        this.type = type;
        this.rawQuery = rawQuery;
        this.objectClass = objectClass;
    }

}
