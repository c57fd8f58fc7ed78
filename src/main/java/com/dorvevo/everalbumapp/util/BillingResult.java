package com.dorvevo.everalbumapp.util;

/**
 * The outcome of a billing operation: the billing response code (0 is OK, negative codes are the
 * helper's own, e.g. -1005 when the user cancelled) and a message for it.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
