/*
 * Stand-in for the fingerprint library's Rx authentication (the library is not served), with the
 * members the app calls. With no fingerprint hardware on this machine, a scan ends at once with one
 * fatal failure.
 */
package com.github.ajalt.reprint.rxjava;

import com.github.ajalt.reprint.core.AuthenticationResult;
import com.github.ajalt.reprint.core.RestartPredicates;

import rx.Observable;

public final class RxReprint {

    private RxReprint() {
    }

    public static Observable<AuthenticationResult> authenticate(RestartPredicates restartPredicate) {
        return Observable.just(new AuthenticationResult(AuthenticationResult.Status.FATAL_FAILURE, "Fingerprint hardware not available"));
    }
}
