/*
 * Carries a BillingResult as a checked exception. The message comes from the result, and the
 * int-and-String constructors first wrap their arguments in a new BillingResult.
 */
package com.dorvevo.everalbumapp.util;

/**
 * Exception carrying the BillingResult of a failed billing operation.
 */
public class SubscriptionException extends Exception {
    /**
     * Every constructor ends in the (BillingResult, Exception) one, which sets this field.
     */
    BillingResult result;

    public SubscriptionException(BillingResult r) {
        this(r, (Exception) null);
    }

    public SubscriptionException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public SubscriptionException(BillingResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    public SubscriptionException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public BillingResult getResult() {
        return result;
    }
}
