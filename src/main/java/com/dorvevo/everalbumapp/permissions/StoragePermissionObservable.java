/*
 * Observable of the storage permission result that can be decorated step by step.
 * withResultTracking and withLocalSync each return a new StoragePermissionObservable whose
 * subscribe function wraps the subscriber and then calls the previous observable's delegate.
 * Decorators therefore stack. Each construction injects dispatcher and analyticsTracker from the
 * application component. StoragePermissionSubscribeWrapper relays the source's signals.
 */
package com.dorvevo.everalbumapp.permissions;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.actions.ids.IdAction;

import rx.Observable;
import rx.Subscriber;
import rx.observers.SerializedSubscriber;
import rx.exceptions.Exceptions;

/**
 * Observable of a storage permission request. Decorated copies can report the result to
 * analytics or start a local sync once the permission has been granted.
 */
public class StoragePermissionObservable extends Observable<PermissionsResult> {

    /**
     * The subscribe function, reused by the decorated copies of this observable.
     */
    private final OnSubscribe<PermissionsResult> delegate;

    /**
     * These are injected in the constructor, and the decorator methods read the instance they are
     * called on.
     */
    Dispatcher dispatcher;
    AnalyticsManager analyticsTracker;

    protected StoragePermissionObservable(OnSubscribe<PermissionsResult> delegate) {
        super(delegate);
        this.delegate = delegate;
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    public static StoragePermissionObservable create(Observable<PermissionsResult> source) {
        return new StoragePermissionObservable(new StoragePermissionSubscribeWrapper(source));
    }

    /**
     * For example, create(src).withResultTracking(7).withLocalSync() delivers each value to the
     * caller first, then dispatches the local sync, then tracks with request code 7.
     */
    public StoragePermissionObservable withResultTracking(final int requestCode) {
        return new StoragePermissionObservable(new OnSubscribe<PermissionsResult>() {
            @Override
            public void call(Subscriber<? super PermissionsResult> subscriber) {
                // The outer catch covers failures while building the decorator and reports them to
                // the plain subscriber. The inner catch routes failures inside the delegate
                // through the decorator.
                try {
                    Subscriber<PermissionsResult> decorator =
                            new AnalyticsResultSubscriber(
                                    subscriber,
                                    analyticsTracker,
                                    requestCode
                            );
                    try {
                        decorator.onStart();
                        delegate.call(decorator);
                    } catch (Throwable t) {
                        // throwIfFatal rethrows fatal errors such as VirtualMachineError instead
                        // of delivering them through onError.
                        Exceptions.throwIfFatal(t);
                        decorator.onError(t);
                    }
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    subscriber.onError(t);
                }
            }
        });
    }

    /**
     * The local sync starts only for a result that was both asked for and granted. The wrapping
     * order works the same way as in withResultTracking.
     */
    public StoragePermissionObservable withLocalSync() {
        return new StoragePermissionObservable(new OnSubscribe<PermissionsResult>() {
            @Override
            public void call(Subscriber<? super PermissionsResult> subscriber) {
                try {
                    Subscriber<PermissionsResult> decorator = new LocalSyncSubscriber(subscriber, dispatcher);
                    try {
                        decorator.onStart();
                        delegate.call(decorator);
                    } catch (Throwable t) {
                        Exceptions.throwIfFatal(t);
                        decorator.onError(t);
                    }
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    subscriber.onError(t);
                }
            }
        });
    }

    /**
     * Relays every signal unchanged, in the same way as the wrapper in PermissionsObservable.
     */
    private static class StoragePermissionSubscribeWrapper implements OnSubscribe<PermissionsResult> {

        private final Observable<PermissionsResult> source;

        StoragePermissionSubscribeWrapper(Observable<PermissionsResult> source) {
            this.source = source;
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

            // Adding parent to the subscriber links unsubscription, so unsubscribing downstream
            // stops the source.
            subscriber.add(parent);

            source.unsafeSubscribe(parent);
        }
    }

    /**
     * The one-argument SerializedSubscriber constructor shares the wrapped subscriber's
     * subscriptions and serializes the calls made on it.
     */
    private static class AnalyticsResultSubscriber extends SerializedSubscriber<PermissionsResult> {

        private final AnalyticsManager analyticsTracker;
        private final int requestCode;

        AnalyticsResultSubscriber(
                Subscriber<? super PermissionsResult> subscriber,
                AnalyticsManager analytics,
                final int requestCode) {
            super(subscriber);
            this.analyticsTracker = analytics;
            this.requestCode = requestCode;
        }

        @Override
        public void onNext(PermissionsResult permissionsResult) {
            // The value is forwarded before tracking, so downstream sees it before the analytics
            // call runs.
            super.onNext(permissionsResult);
            if (permissionsResult.hasAskedForPermissions()) {
                analyticsTracker.trackStoragePermissionResult(requestCode, permissionsResult.isGranted());
            }
        }
    }

    private static class LocalSyncSubscriber extends SerializedSubscriber<PermissionsResult> {

        private final Dispatcher dispatcher;

        LocalSyncSubscriber(Subscriber<? super PermissionsResult> subscriber, Dispatcher dispatcher) {
            super(subscriber);
            this.dispatcher = dispatcher;
        }

        @Override
        public void onNext(PermissionsResult permissionsResult) {
            super.onNext(permissionsResult);
            // A result with hasAsked false, produced when storage was already held, never starts a
            // sync.
            if (permissionsResult.hasAskedForPermissions() && permissionsResult.isGranted()) {
                dispatcher.dispatch(
                        "start_local_sync",
                        new IdAction(0L)
                );
            }
        }
    }
}
