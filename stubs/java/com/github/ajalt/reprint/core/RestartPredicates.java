/*
 * Stand-in for the fingerprint library's restart rule (the library is not served), with the
 * members the app calls. The count of restarts after a timed-out scan (-1: no limit) is not kept,
 * since no scan runs on a machine without fingerprint hardware.
 */
package com.github.ajalt.reprint.core;

public final class RestartPredicates {

    private RestartPredicates() {
    }

    public static RestartPredicates restartTimeouts(int restartCount) {
        return new RestartPredicates();
    }
}
