package com.dorvevo.everstore;

/**
 * All the different ways that the data store can be queried/accessed.
 */
public enum ActionType {
    /**
     * An Action pairs one of these with whichever data, query or sync result that operation needs.
     */
    READ_AND_PARSE,
    PUT,
    BATCH_PUT,
    BATCH_READ_AND_PARSE,
    BATCH_DELETE,
    RAW_QUERY_READ_AND_PARSE,
    CURSOR, CURSOR_RAW_QUERY, COUNT, LOCAL_SYNC, REMOTE_SYNC, OTHER_SYNC
}
