/*
 * RxJava transformer that flattens a stream of lists into single items and regroups them into
 * lists bounded by a count and a time span.
 */
package com.dorvevo.everalbumapp.transformers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class DebounceTransformer<T> implements Observable.Transformer {
    private final int count;
    private final int timeout;
    private final TimeUnit unit;

    public DebounceTransformer(int count, int timeout, TimeUnit unit) {
        this.count = count;
        this.timeout = timeout;
        this.unit = unit;
    }

    public DebounceTransformer(int count) {
        this(count, 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public Object call(Object o) {
        // The raw Transformer signature means call only casts its argument, so a non-Observable
        // argument throws ClassCastException.
        return transform((Observable) o);
    }

    // Flattens each emitted list and re-buffers its items by time span and count.
    public Observable<List<T>> transform(Observable<List<T>> listObservable) {
        // buffer emits a list when count items have gathered or the span ends, whichever comes
        // first. With count 10, 25 items arriving quickly give lists of 10, 10 and then 5 when the
        // span closes.
        return listObservable.flatMap(new Func1<List<T>, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(List<T> t) {
                return Observable.from(t);
            }
        }).buffer(timeout, unit, count);
    }
}
