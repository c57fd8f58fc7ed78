package com.dorvevo.everalbumapp.operators;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Splits each list that passes through into consecutive sub-lists of at most batchSize items, so
 * a large result set is saved in several smaller writes. An empty list passes on nothing.
 */
public class BatchOperator<T> implements Observable.Operator<List<T>, List<T>> {

    private final int batchSize;

    public BatchOperator(int batchSize) {
        this.batchSize = batchSize;
    }

    @Override
    public Subscriber<? super List<T>> call(final Subscriber<? super List<T>> child) {
        return new Subscriber<List<T>>(child) {
            @Override
            public void onNext(List<T> items) {
                for (int start = 0; start < items.size() && !child.isUnsubscribed(); start += batchSize) {
                    child.onNext(items.subList(start, Math.min(start + batchSize, items.size())));
                }
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onCompleted() {
                child.onCompleted();
            }
        };
    }
}
