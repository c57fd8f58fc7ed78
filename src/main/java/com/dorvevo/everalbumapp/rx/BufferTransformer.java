/*
 * Flattens a stream of lists into single items and regroups them into new lists. A list is emitted
 * when it reaches bufferLimit items or when the time window closes, whichever comes first.
 */
package com.dorvevo.everalbumapp.rx;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class BufferTransformer<T> implements Observable.Transformer<List<T>, List<T>> {

    private final int bufferLimit;
    private final int time;
    private final TimeUnit timeUnit;

    public BufferTransformer(int bufferLimit, int time, TimeUnit timeUnit) {
        this.bufferLimit = bufferLimit;
        this.time = time;
        this.timeUnit = timeUnit;
    }

    /**
     * Uses a 300 ms window, so 25 items that arrive at once with a limit of 10 come out as lists
     * of 10, 10 and 5.
     */
    public BufferTransformer(int bufferLimit) {
        this(bufferLimit, 300, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<List<T>> call(Observable<List<T>> listObservable) {
        return listObservable.flatMap(new Func1<List<T>, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(List<T> ts) {
                return Observable.from(ts);
            }
        }).buffer(time, timeUnit, bufferLimit);
    }
}
