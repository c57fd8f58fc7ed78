/*
 * Unchecked exception for a cancelled sync, built with or without a message.
 */
package com.dorvevo.everalbumapp.stores.sync;

public class SyncCancelledException extends RuntimeException {
    public SyncCancelledException() {
        super();
    }

    public SyncCancelledException(String message) {
        super(message);
    }
}
