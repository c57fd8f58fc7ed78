// Stand-in for StorIO's content-resolver module, which no registry serves: gets of objects or
// cursors, blocking or as Observables that emit again whenever the queried URI changes; only the
// members that this project calls.
package com.pushtorefresh.storio.contentresolver.operations.get;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.pushtorefresh.storio.contentresolver.ContentResolverTypeMapping;
import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio.contentresolver.queries.Query;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Each get here runs its query and mapping inline and lets exceptions, such as the missing type
 * mapping below, pass through unchanged, whereas StorIO wraps a failed get in a StorIOException.
 */
public abstract class PreparedGet<Result> {
    final StorIOContentResolver storIOContentResolver;
    final Query query;

    PreparedGet(StorIOContentResolver storIOContentResolver, Query query) {
        this.storIOContentResolver = storIOContentResolver;
        this.query = query;
    }

    public abstract Result executeAsBlocking();

    /** Emits the result now and again after each change notified for the query's URI. */
    public Observable<Result> asRxObservable() {
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(final Subscriber<? super Result> subscriber) {
                // Change callbacks are posted to the main looper, so every re-query after the
                // first runs on the main thread and the first runs on the subscribing thread;
                // StorIO instead subscribes these Observables on Schedulers.io() by default.
                final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        emit(subscriber);
                    }
                };
                storIOContentResolver.lowLevel().contentResolver()
                        .registerContentObserver(query.uri(), true, observer);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        storIOContentResolver.lowLevel().contentResolver().unregisterContentObserver(observer);
                    }
                }));
                emit(subscriber);
            }
        });
    }

    private void emit(Subscriber<? super Result> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        try {
            subscriber.onNext(executeAsBlocking());
        } catch (RuntimeException e) {
            subscriber.onError(e);
        }
    }

    static <T> DefaultGetResolver<T> getResolver(StorIOContentResolver storIOContentResolver, Class<T> type) {
        ContentResolverTypeMapping<T> mapping = storIOContentResolver.typeMapping(type);
        if (mapping == null) {
            throw new IllegalStateException("No type mapping for " + type);
        }
        return mapping.getResolver();
    }

    public static final class Builder {
        private final StorIOContentResolver storIOContentResolver;

        public Builder(StorIOContentResolver storIOContentResolver) {
            this.storIOContentResolver = storIOContentResolver;
        }

        public <T> ObjectsBuilder<List<T>> listOfObjects(final Class<T> type) {
            return new ObjectsBuilder<List<T>>(storIOContentResolver, new Mapper<List<T>>() {
                @Override
                public List<T> map(StorIOContentResolver resolver, Query query) {
                    DefaultGetResolver<T> getResolver = getResolver(resolver, type);
                    Cursor cursor = getResolver.performGet(resolver, query);
                    List<T> list = new ArrayList<T>();
                    if (cursor == null) {
                        return list;
                    }
                    try {
                        while (cursor.moveToNext()) {
                            list.add(getResolver.mapFromCursor(cursor));
                        }
                    } finally {
                        cursor.close();
                    }
                    return list;
                }
            });
        }

        /** The first matching object, or null. */
        public <T> ObjectsBuilder<T> object(final Class<T> type) {
            return new ObjectsBuilder<T>(storIOContentResolver, new Mapper<T>() {
                @Override
                public T map(StorIOContentResolver resolver, Query query) {
                    DefaultGetResolver<T> getResolver = getResolver(resolver, type);
                    Cursor cursor = getResolver.performGet(resolver, query);
                    if (cursor == null) {
                        return null;
                    }
                    try {
                        return cursor.moveToFirst() ? getResolver.mapFromCursor(cursor) : null;
                    } finally {
                        cursor.close();
                    }
                }
            });
        }

        /** The cursor itself; the caller closes it. */
        public ObjectsBuilder<Cursor> cursor() {
            return new ObjectsBuilder<Cursor>(storIOContentResolver, new Mapper<Cursor>() {
                @Override
                public Cursor map(StorIOContentResolver resolver, Query query) {
                    String[] whereArgs = query.whereArgs().isEmpty() ? null : query.whereArgs().toArray(new String[0]);
                    return resolver.lowLevel().contentResolver()
                            .query(query.uri(), query.columns(), query.where(), whereArgs, query.sortOrder());
                }
            });
        }
    }

    interface Mapper<Result> {
        Result map(StorIOContentResolver resolver, Query query);
    }

    public static final class ObjectsBuilder<Result> {
        private final StorIOContentResolver storIOContentResolver;
        private final Mapper<Result> mapper;
        private Query query;

        ObjectsBuilder(StorIOContentResolver storIOContentResolver, Mapper<Result> mapper) {
            this.storIOContentResolver = storIOContentResolver;
            this.mapper = mapper;
        }

        public ObjectsBuilder<Result> withQuery(Query query) {
            this.query = query;
            return this;
        }

        public PreparedGet<Result> prepare() {
            if (query == null) {
                throw new IllegalStateException("A get needs a query");
            }
            return new PreparedGet<Result>(storIOContentResolver, query) {
                @Override
                public Result executeAsBlocking() {
                    return mapper.map(storIOContentResolver, query);
                }
            };
        }
    }
}
