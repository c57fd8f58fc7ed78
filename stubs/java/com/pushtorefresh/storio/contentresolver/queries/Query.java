// Stand-in for StorIO's content-resolver module, which no registry serves: a query of one content
// URI (projection, selection, sort order), with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.queries;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike StorIO's builder, build() here accepts where arguments without a where clause instead of
 * throwing, and the argument list it hands back is a modifiable copy rather than an unmodifiable
 * one.
 */
public final class Query {
    private final Uri uri;
    private final String[] columns;
    private final String where;
    private final List<String> whereArgs;
    private final String sortOrder;

    private Query(Uri uri, String[] columns, String where, List<String> whereArgs, String sortOrder) {
        this.uri = uri;
        this.columns = columns;
        this.where = where;
        this.whereArgs = whereArgs;
        this.sortOrder = sortOrder;
    }

    public Uri uri() {
        return uri;
    }

    public String[] columns() {
        return columns;
    }

    public String where() {
        return where;
    }

    public List<String> whereArgs() {
        return whereArgs;
    }

    public String sortOrder() {
        return sortOrder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public CompleteBuilder uri(Uri uri) {
            return new CompleteBuilder(uri);
        }
    }

    public static final class CompleteBuilder {
        private final Uri uri;
        private String[] columns;
        private String where;
        private final List<String> whereArgs = new ArrayList<String>();
        private String sortOrder;

        CompleteBuilder(Uri uri) {
            this.uri = uri;
        }

        public CompleteBuilder columns(String... columns) {
            this.columns = columns;
            return this;
        }

        public CompleteBuilder where(String where) {
            this.where = where;
            return this;
        }

        public <T> CompleteBuilder whereArgs(T... args) {
            whereArgs.clear();
            for (T arg : args) {
                whereArgs.add(String.valueOf(arg));
            }
            return this;
        }

        public CompleteBuilder sortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public Query build() {
            return new Query(uri, columns, where, new ArrayList<String>(whereArgs), sortOrder);
        }
    }
}
