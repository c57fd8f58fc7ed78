// Stand-in for StorIO's content-resolver module, which no registry serves: the StorIOContentResolver
// over a ContentResolver and the registered type mappings, with only the members that this project
// calls.
package com.pushtorefresh.storio.contentresolver.impl;

import android.content.ContentResolver;

import com.pushtorefresh.storio.contentresolver.ContentResolverTypeMapping;
import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike StorIO's own builder, which rejects a null content resolver, type or type mapping, this
 * stub stores whatever it is given, so a null shows up only later, when a get or put uses it.
 */
public final class DefaultStorIOContentResolver extends StorIOContentResolver {
    private final ContentResolver contentResolver;
    private final Map<Class<?>, ContentResolverTypeMapping<?>> typeMappings;

    private DefaultStorIOContentResolver(ContentResolver contentResolver,
                                         Map<Class<?>, ContentResolverTypeMapping<?>> typeMappings) {
        this.contentResolver = contentResolver;
        this.typeMappings = typeMappings;
    }

    @Override
    public LowLevel lowLevel() {
        return new LowLevel() {
            @Override
            public ContentResolver contentResolver() {
                return contentResolver;
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> ContentResolverTypeMapping<T> typeMapping(Class<T> type) {
        return (ContentResolverTypeMapping<T>) typeMappings.get(type);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public CompleteBuilder contentResolver(ContentResolver contentResolver) {
            return new CompleteBuilder(contentResolver);
        }
    }

    public static final class CompleteBuilder {
        private final ContentResolver contentResolver;
        private final Map<Class<?>, ContentResolverTypeMapping<?>> typeMappings = new HashMap<Class<?>, ContentResolverTypeMapping<?>>();

        CompleteBuilder(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        public <T> CompleteBuilder addTypeMapping(Class<T> type, ContentResolverTypeMapping<T> typeMapping) {
            typeMappings.put(type, typeMapping);
            return this;
        }

        public DefaultStorIOContentResolver build() {
            return new DefaultStorIOContentResolver(contentResolver, typeMappings);
        }
    }
}
