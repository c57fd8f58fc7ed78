/*
 * Stand-in for the fingerprint library's authentication result (the library is not served), with
 * the members the app calls: status is the outcome, errorMessage the message shown to the user.
 */
package com.github.ajalt.reprint.core;

public final class AuthenticationResult {

    public enum Status {
        SUCCESS,
        NONFATAL_FAILURE,
        FATAL_FAILURE
    }

    public final Status status;
    public final String errorMessage;

    public AuthenticationResult(Status status, String message) {
        this.status = status;
        this.errorMessage = message;
    }
}
