/*
 * Unchecked exception type, so callers need not declare it; it takes an optional message and
 * nothing else.
 */
package com.dorvevo.everalbumapp.stores.actions.network;

public class InstagramTokenRequestException extends RuntimeException {


    public InstagramTokenRequestException() {
        super();
    }

    public InstagramTokenRequestException(String msg) {
        super(msg);
    }


}
