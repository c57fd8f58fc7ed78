/*
 * Single, batch, raw-query, cursor, SQL, count and sync kinds that a StoreOperation's type field
 * can hold.
 */
package com.dorvevo.everstore;

/**
 * Every StoreOperation has an OperationType.
 */
public enum OperationType {
    READ_AND_PARSE,
    PUT,
    BATCH_PUT,
    BATCH_READ_AND_PARSE,
    BATCH_DELETE,

    RAW_QUERY_READ_AND_PARSE,
    CURSOR,
    CURSOR_RAW_QUERY,
    EXEC_SQL,
    COUNT,

    LOCAL_SYNC,
    REMOTE_SYNC,
    OTHER_SYNC
}
