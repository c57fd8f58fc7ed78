/*
 * Unchecked wrapper that keeps the IOException as its cause.
 */
package com.dorvevo.everalbumapp.stores.upload.exceptions;

import java.io.IOException;

public class NetworkInterruptedException extends RuntimeException {

    public NetworkInterruptedException(IOException e) {
        super(e);
    }

}
