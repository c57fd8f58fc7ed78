package com.dorvevo.everalbumapp.util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * retryWhen function: resubscribes after each error, waiting delay units first, up to maxRetries
 * times; the error after the last retry is passed on.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable error) {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(delay, unit);
                }
                return Observable.error(error);
            }
        });
    }
}
