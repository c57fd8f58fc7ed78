// Stand-in for StorIO's content-resolver module, which no registry serves: the put, get and delete
// resolvers of one type, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver;

import com.pushtorefresh.storio.contentresolver.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.contentresolver.operations.get.DefaultGetResolver;
import com.pushtorefresh.storio.contentresolver.operations.put.DefaultPutResolver;

public final class ContentResolverTypeMapping<T> {
    private final DefaultPutResolver<T> putResolver;
    private final DefaultGetResolver<T> getResolver;
    private final DefaultDeleteResolver<T> deleteResolver;

    private ContentResolverTypeMapping(DefaultPutResolver<T> putResolver, DefaultGetResolver<T> getResolver,
                                       DefaultDeleteResolver<T> deleteResolver) {
        this.putResolver = putResolver;
        this.getResolver = getResolver;
        this.deleteResolver = deleteResolver;
    }

    public DefaultPutResolver<T> putResolver() {
        return putResolver;
    }

    public DefaultGetResolver<T> getResolver() {
        return getResolver;
    }

    public static <T> Builder<T> builder() {
        return new Builder<T>();
    }

    /**
     * Here the three setters may be called in any order, and a missing one shows only when build()
     * throws; StorIO's staged builder fixes the order (put, get, then delete) at compile time.
     */
    public static final class Builder<T> {
        private DefaultPutResolver<T> putResolver;
        private DefaultGetResolver<T> getResolver;
        private DefaultDeleteResolver<T> deleteResolver;

        public Builder<T> putResolver(DefaultPutResolver<T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        public Builder<T> getResolver(DefaultGetResolver<T> getResolver) {
            this.getResolver = getResolver;
            return this;
        }

        public Builder<T> deleteResolver(DefaultDeleteResolver<T> deleteResolver) {
            this.deleteResolver = deleteResolver;
            return this;
        }

        public ContentResolverTypeMapping<T> build() {
            if (putResolver == null || getResolver == null || deleteResolver == null) {
                throw new IllegalStateException("A type mapping needs put, get and delete resolvers");
            }
            return new ContentResolverTypeMapping<T>(putResolver, getResolver, deleteResolver);
        }
    }
}
