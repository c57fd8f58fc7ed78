package com.dorvevo.everstore;

import com.pushtorefresh.storio.contentresolver.queries.Query;

/**
 * Pairs an operation type with a query. Constructors chain to the four-argument one, so an omitted
 * class or value stays null. value has no getter; read the public field.
 */
public class TypedRequest<T> {
    public OperationType type;
    public Query storioQuery;
    public Class objectClass;
    public T value;

    /** specify the type and the storio query, you don't need to specify the Java Class */
    public TypedRequest(OperationType type, Query storioQuery) {
        this(type, storioQuery, null, null);
    }

    /** also specify the Java class */
    public TypedRequest(OperationType type, Query storioQuery, Class objectClass) {
        this(type, storioQuery, objectClass, null);
    }

    /** specify the Java class along with data as a Java value */
    public TypedRequest(OperationType type, Query storioQuery, Class objectClass, T value) {
        this.type = type;
        this.storioQuery = storioQuery;
        this.objectClass = objectClass;
        this.value = value;
    }

    public OperationType getType() {
        return this.type;
    }

    public Query getStorioQuery() {
        return storioQuery;
    }

    public Class getObjectClass() {
        return objectClass;
    }
}
