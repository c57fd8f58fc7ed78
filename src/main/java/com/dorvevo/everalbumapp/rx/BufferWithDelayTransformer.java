/*
 * Regroups items the same way as its parent, then spaces the resulting lists out in time. The
 * first list goes at once and each later one waits a fixed step longer than the one before.
 */
package com.dorvevo.everalbumapp.rx;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class BufferWithDelayTransformer<T> extends BufferTransformer<T> {

    /**
     * The step between successive chunks; chunk i is sent after bufferDelay times i.
     */
    private final long bufferDelay;
    private final TimeUnit bufferDelayTimeUnit;

    public BufferWithDelayTransformer(int bufferLimit, int time, TimeUnit timeUnit, long bufferDelay,
                                      TimeUnit bufferDelayTimeUnit) {
        super(bufferLimit, time, timeUnit);
        this.bufferDelay = bufferDelay;
        this.bufferDelayTimeUnit = bufferDelayTimeUnit;
    }

    public BufferWithDelayTransformer(int bufferLimit, long bufferDelay, TimeUnit bufferDelayTimeUnit) {
        super(bufferLimit);
        this.bufferDelay = bufferDelay;
        this.bufferDelayTimeUnit = bufferDelayTimeUnit;
    }

    @Override
    public Observable<List<T>> call(Observable<List<T>> listObservable) {
        // toList waits for the upstream to complete, so no chunk is sent before every chunk is
        // known.
        return super.call(listObservable)
            .toList()
            .flatMap(new Func1<List<List<T>>, Observable<? extends List<T>>>() {
                @Override
                public Observable<? extends List<T>> call(List<List<T>> lists) {
                    // Starting from empty() lets the merged stream complete once the last chunk
                    // has been sent.
                    Observable<List<T>> o = Observable.empty();
                    // With three chunks and a delay of 2 seconds, the chunks are sent at 0, 2 and
                    // 4 seconds; merging keeps them in that order because their delays differ.
                    for(int i = 0; i < lists.size(); i++) {
                        final List<T> chunk = lists.get(i);
                        o = o.mergeWith(
                            Observable.just(chunk)
                                .delay(bufferDelay * i, bufferDelayTimeUnit));
                    }
                    return o;
                }
            });
    }
}
