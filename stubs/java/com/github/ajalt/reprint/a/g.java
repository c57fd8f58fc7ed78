/*
 * Stand-in for the fingerprint library's restart rule (the library is not served), under the names
 * the app calls. The count of restarts after a timed-out scan (-1: no limit) is not kept, since no
 * scan runs on a machine without fingerprint hardware.
 */
package com.github.ajalt.reprint.a;

public final class g {

    private g() {
    }

    public static g a(int restartCount) {
        return new g();
    }
}
