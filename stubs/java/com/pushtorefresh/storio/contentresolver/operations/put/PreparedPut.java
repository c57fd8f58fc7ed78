// Stand-in for StorIO's content-resolver module, which no registry serves: blocking puts of one
// object or a collection through the registered put resolvers; only the members that this project
// calls.
package com.pushtorefresh.storio.contentresolver.operations.put;

import com.pushtorefresh.storio.contentresolver.ContentResolverTypeMapping;
import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A collection put returns a plain List of memberless PutResult objects in input order, where
 * StorIO returns a PutResults keyed by object, and failures propagate unwrapped instead of as
 * StorIO's StorIOException.
 */
public final class PreparedPut<Result> {
    private final StorIOContentResolver storIOContentResolver;
    private final Collection<?> objects;
    private final boolean single;

    private PreparedPut(StorIOContentResolver storIOContentResolver, Collection<?> objects, boolean single) {
        this.storIOContentResolver = storIOContentResolver;
        this.objects = objects;
        this.single = single;
    }

    /** A PutResult for one object, a list of them for a collection. */
    @SuppressWarnings("unchecked")
    public Result executeAsBlocking() {
        List<PutResult> results = new ArrayList<PutResult>();
        for (Object object : objects) {
            results.add(put(object));
        }
        return (Result) (single ? results.get(0) : results);
    }

    @SuppressWarnings("unchecked")
    private <T> PutResult put(T object) {
        ContentResolverTypeMapping<T> mapping = storIOContentResolver.typeMapping((Class<T>) object.getClass());
        if (mapping == null) {
            throw new IllegalStateException("No type mapping for " + object.getClass());
        }
        return mapping.putResolver().performPut(storIOContentResolver, object);
    }

    public static final class Builder {
        private final StorIOContentResolver storIOContentResolver;

        public Builder(StorIOContentResolver storIOContentResolver) {
            this.storIOContentResolver = storIOContentResolver;
        }

        public ObjectBuilder<PutResult> object(Object object) {
            List<Object> one = new ArrayList<Object>();
            one.add(object);
            return new ObjectBuilder<PutResult>(storIOContentResolver, one, true);
        }

        public ObjectBuilder<List<PutResult>> objects(Collection<?> objects) {
            return new ObjectBuilder<List<PutResult>>(storIOContentResolver, objects, false);
        }
    }

    public static final class ObjectBuilder<Result> {
        private final StorIOContentResolver storIOContentResolver;
        private final Collection<?> objects;
        private final boolean single;

        ObjectBuilder(StorIOContentResolver storIOContentResolver, Collection<?> objects, boolean single) {
            this.storIOContentResolver = storIOContentResolver;
            this.objects = objects;
            this.single = single;
        }

        public PreparedPut<Result> prepare() {
            return new PreparedPut<Result>(storIOContentResolver, objects, single);
        }
    }
}
