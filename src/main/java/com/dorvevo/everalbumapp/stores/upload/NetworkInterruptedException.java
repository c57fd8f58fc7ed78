/*
 * An unchecked exception wrapping an IOException as its cause, so it propagates without a throws
 * clause.
 */
package com.dorvevo.everalbumapp.stores.upload;

import java.io.IOException;

public class NetworkInterruptedException extends RuntimeException {
    public NetworkInterruptedException(final IOException cause) {
        super(cause);
    }
}
