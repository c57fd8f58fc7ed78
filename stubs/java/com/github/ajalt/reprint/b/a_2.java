/*
 * Stand-in for the fingerprint library's Rx authentication (the library is not served), under the
 * names the app calls. With no fingerprint hardware on this machine, a scan ends at once with one
 * fatal failure.
 */
package com.github.ajalt.reprint.b;

import com.github.ajalt.reprint.a.c_2;
import com.github.ajalt.reprint.a.g;

import rx.Observable;

public final class a_2 {

    private a_2() {
    }

    public static Observable<c_2> a(g restartPredicate) {
        return Observable.just(new c_2(c_2.Status.FATAL_FAILURE, "Fingerprint hardware not available"));
    }
}
