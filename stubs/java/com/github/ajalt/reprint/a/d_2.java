/*
 * Stand-in for the fingerprint library's hardware checks (the library is not served), under the
 * names the app calls. This machine has no fingerprint hardware: both checks answer false.
 */
package com.github.ajalt.reprint.a;

public final class d_2 {

    private d_2() {
    }

    /** Whether fingerprint hardware is present. */
    public static boolean a() {
        return false;
    }

    /** Whether a fingerprint is enrolled. */
    public static boolean b() {
        return false;
    }
}
