/*
 * Wraps a stream of purchase results so callers can chain analytics tracking and a server-side
 * account upgrade onto it. create puts the source behind SubscribeWrapper. upgradeWithMessage
 * returns a new instance whose subscribe function lifts the original one with an operator that
 * records a cancel, success or error to analytics. upgrade sends each result that is not cancelled
 * through the user store while a progress activity is shown. Every instance injects its fields
 * from the app component in its constructor, so that component must exist before any instance is
 * built.
 */
package com.dorvevo.everalbumapp.payment;

import android.content.Context;
import android.content.Intent;

import com.dorvevo.model.CurrentUser;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.internal.operators.OnSubscribeLift;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observers.Subscribers;

/**
 * Observable through which the upgrade is performed.
 * After a successful purchase, the user's account is upgraded
 * through the user store.
 */
public class UpgradeObservable extends Observable<PaymentResult> {
    private static class SubscribeWrapper implements OnSubscribe<PaymentResult> {
        private final Observable<PaymentResult> source;

        SubscribeWrapper(Observable<PaymentResult> source) {
            this.source = source;
        }

        @Override
        public void call(final Subscriber<? super PaymentResult> subscriber) {
            Subscriber<PaymentResult> inner = new Subscriber<PaymentResult>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onNext(PaymentResult paymentResult) {
                    subscriber.onNext(paymentResult);
                }
            };
            // Linking inner to the caller's subscriber means that unsubscribing the caller also
            // unsubscribes from the source, so any unsubscribe hooks the source registers will
            // run.
            subscriber.add(inner);

            // unsafeSubscribe skips the SafeSubscriber wrapper, so terminal events pass straight
            // through without an automatic unsubscribe after them.
            source.unsafeSubscribe(inner);
        }
    }

	@Inject UserStore store;
	@Inject AnalyticsManager analytics;
	@Inject ActivityLifecycleTracker preferences;
    @Inject Context context;
    @Inject Scheduler scheduler;

    /**
     * Kept so that upgradeWithMessage can lift the raw subscribe function and still return an
     * UpgradeObservable.
     */
    private final OnSubscribe<PaymentResult> source;

    protected UpgradeObservable(OnSubscribe<PaymentResult> f) {
        super(f);
        this.source = f;
        // Fills store, analytics, context and scheduler, which upgradeWithMessage and upgrade
        // depend on.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    public static UpgradeObservable create(Observable<PaymentResult> source) {
        return new UpgradeObservable(new SubscribeWrapper(source));
    }

    public UpgradeObservable upgradeWithMessage(int messageResId) {
        final String message = context.getString(messageResId);

        // Lifts the stored subscribe function rather than this observable, so the result stays an
        // UpgradeObservable and upgrade can still be called on it.
        return new UpgradeObservable(new OnSubscribeLift<>(source, new Operator<PaymentResult, PaymentResult>() {
            @Override
            public Subscriber<? super PaymentResult> call(final Subscriber<? super PaymentResult> subscriber) {
                // Guards onCompleted. A source that sends onNext and then onCompleted is completed
                // here right after onNext, so its later completion finds the flag already set and
                // is dropped.
                final AtomicBoolean completed = new AtomicBoolean();
                Subscriber<PaymentResult> lifted = Subscribers.create(new Action1<PaymentResult>() {
                    @Override
                    public void call(PaymentResult paymentResult) {
                        onResult(paymentResult);
                    }
                    public void onResult(PaymentResult result) {
                        if (result.isCancelled()) {
                            analytics.trackUpgradeCancelled(message);
                        } else {
                            // Subtracts the parsed duration from the purchase time. For example,
                            // 5000 and "1200" give 3800. The duration must be a numeric string.
                            long attributionTime = result.getPurchaseTime() - Long
                                    .parseLong(result.getPurchaseDuration());
                            analytics.trackUpgradeSuccess(result.getProductId(),
                                    message, null, attributionTime);
                        }

                        // Analytics is recorded even when the caller has already unsubscribed;
                        // only the delivery is skipped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(result);
                            if (completed.compareAndSet(false, true)) {
                                subscriber.onCompleted();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                    public void onError(Throwable t) {
                        // Errors are tracked before they are forwarded, under the same message
                        // used for success and cancel events.
                        analytics.trackUpgradeError(message, t.getMessage());
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (!subscriber.isUnsubscribed() && completed.compareAndSet(false, true)) {
                            subscriber.onCompleted();
                        }
                    }
                });
                // Ties the lifted subscriber to the caller, so unsubscribing downstream also stops
                // the source.
                subscriber.add(lifted);
                return lifted;
            }
        }));
    }

    /**
     * Upgrades the account if necessary to support the purchase and shows the progress
     * spinner in the meantime. Slightly adapts the observable to only emit data after the server has
     * been successfully upgraded.
     *
     * @return Observable that emits the PaymentResult upon successful upgrade of the account.
     */
    public Observable<PaymentResult> upgrade() {
        return flatMap(new Func1<PaymentResult, Observable<? extends PaymentResult>>() {
            @Override
            public Observable<? extends PaymentResult> call(PaymentResult result) {
                return upgradeIfNeeded(result);
            }

            // Cancelled results skip the server. Other results are emitted only after
            // updateSubscription emits.
            public Observable<PaymentResult> upgradeIfNeeded(final PaymentResult result) {
                // A cancelled result skips both the server and the progress screen and is emitted
                // as it is.
                if (result.isCancelled()) {
                    return Observable.just(result);
                } else {
                    // The user returned by the store is discarded, and the original payment result
                    // is emitted once the store emits.
                    return store.updateSubscription(result)
                            .map(new Func1<CurrentUser, PaymentResult>() {
                                @Override
                                public PaymentResult call(CurrentUser user) {
                                    return keepResult(user);
                                }

                                public PaymentResult keepResult(CurrentUser user) {
                                    return result;
                                }
                            })
                            .observeOn(scheduler)
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // The progress screen appears as soon as the store call is
                                    // subscribed, before any server response arrives.
                                    showProgress();
                                }
                            })
                            .doOnTerminate(new Action0() {
                                @Override
                                public void call() {
                                    // doOnTerminate fires on completion or error, so the progress
                                    // screen closes in either case. A plain unsubscription does
                                    // not trigger it.
                                    hideProgress();
                                }
                            });
                }
            }
        });

    }

    protected void showProgress() {
        // The static check keeps a second progress activity from being stacked when several
        // results are upgraded.
        if (!UpgradeToPlusProgressActivity.isProgressShowing()) {
            Intent intent = UpgradeToPlusProgressActivity.createIntent(DorvevoApp.getInstance());
            context.startActivity(intent);
        }
    }

    protected void hideProgress() {
        if (UpgradeToPlusProgressActivity.isProgressShowing()) {
            // Dismissing the dialog finishes the progress activity through its dismiss listener.
            UpgradeToPlusProgressActivity.dismissProgress();
        }
    }

}
