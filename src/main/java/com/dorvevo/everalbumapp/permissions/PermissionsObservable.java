/*
 * Observable of a contacts-or-accounts permission result built around a source observable. Its
 * constructor injects analyticsTracker from the application component, so the field is set before
 * any operator is chained. SubscribeWrapper relays every signal from the source to the real
 * subscriber. observeResult attaches a doOnNext that reports to analytics only those results where
 * the user was actually asked.
 */
package com.dorvevo.everalbumapp.permissions;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Observable of a permissions request whose result can be reported to analytics.
 */
public class PermissionsObservable extends Observable<PermissionsResult> {

    AnalyticsManager analyticsTracker;

    protected PermissionsObservable(OnSubscribe<PermissionsResult> onSubscribe) {
        super(onSubscribe);
        // Construction depends on the application instance and its component already existing.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    public static PermissionsObservable create(Observable<PermissionsResult> source) {
        return new PermissionsObservable(new SubscribeWrapper(source));
    }

    /**
     * The result code -1 is passed on to analytics unchanged as the result argument.
     */
    public Observable<PermissionsResult> observeRequestCode(int requestCode) {
        return observeResult(requestCode, -1);
    }

    public Observable<PermissionsResult> observeResult(int requestCode, int result) {
        // doOnNext returns a plain Observable, so further chaining loses the PermissionsObservable
        // type.
        return doOnNext(new AnalyticsResultAction(analyticsTracker, requestCode, result));
    }

    private static class SubscribeWrapper implements OnSubscribe<PermissionsResult> {

        private final Observable<PermissionsResult> upstream;

        SubscribeWrapper(Observable<PermissionsResult> upstream) {
            this.upstream = upstream;
        }

        @Override
        public void call(final Subscriber<? super PermissionsResult> subscriber) {

            Subscriber<PermissionsResult> parent = new Subscriber<PermissionsResult>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(PermissionsResult permissionsResult) {
                    subscriber.onNext(permissionsResult);
                }
            };

            // Adding parent to the downstream subscriber links them, so unsubscribing downstream
            // also unsubscribes parent and stops the source.
            subscriber.add(parent);

            // unsafeSubscribe skips the SafeSubscriber wrapping that subscribe adds, so error
            // handling is left to the downstream subscriber.
            upstream.unsafeSubscribe(parent);
        }
    }

    private static class AnalyticsResultAction implements Action1<PermissionsResult> {

        private final AnalyticsManager analyticsTracker;
        private final int requestCode;
        private final int resultCode;

        AnalyticsResultAction(AnalyticsManager analyticsTracker, int requestCode, int resultCode) {
            this.analyticsTracker = analyticsTracker;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }

        @Override
        public void call(PermissionsResult permissionsResult) {
            trackIfGranted(permissionsResult);
        }

        /**
         * This skips results with hasAsked false, such as the immediate granted result produced
         * when a permission is already held.
         */
        public void trackIfGranted(PermissionsResult permissionsResult) {
            if (permissionsResult.hasAskedForPermissions()) {
                analyticsTracker.trackPermissionResult(requestCode, resultCode, permissionsResult.isGranted());
            }
        }
    }
}
