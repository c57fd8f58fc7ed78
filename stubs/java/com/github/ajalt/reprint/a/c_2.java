/*
 * Stand-in for the fingerprint library's authentication result (the library is not served), under
 * the names the app calls: field a is the outcome, field c the message shown to the user.
 */
package com.github.ajalt.reprint.a;

public final class c_2 {

    public enum Status {
        SUCCESS,
        NONFATAL_FAILURE,
        FATAL_FAILURE
    }

    public final Status a;
    public final String c;

    public c_2(Status status, String message) {
        this.a = status;
        this.c = message;
    }
}
