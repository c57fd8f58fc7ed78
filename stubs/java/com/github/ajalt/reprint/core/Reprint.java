/*
 * Stand-in for the fingerprint library's hardware checks (the library is not served), with the
 * members the app calls. This machine has no fingerprint hardware: both checks answer false.
 */
package com.github.ajalt.reprint.core;

public final class Reprint {

    private Reprint() {
    }

    /** Whether fingerprint hardware is present. */
    public static boolean isHardwarePresent() {
        return false;
    }

    /** Whether a fingerprint is enrolled. */
    public static boolean hasFingerprintRegistered() {
        return false;
    }
}
