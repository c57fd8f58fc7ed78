// Stand-in for StorIO's content-resolver module, which no registry serves: an update of the rows
// of one content URI that match a where clause, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.queries;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class UpdateQuery {

    private final Uri uri;
    private final String where;
    private final List<String> whereArgs;

    private UpdateQuery(Uri uri, String where, List<String> whereArgs) {
        this.uri = uri;
        this.where = where;
        this.whereArgs = whereArgs;
    }

    public Uri uri() {
        return uri;
    }

    public String where() {
        return where;
    }

    public List<String> whereArgs() {
        return whereArgs;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Uri uri;
        private String where;
        private final List<String> whereArgs = new ArrayList<String>();

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = Uri.parse(uri);
            return this;
        }

        public Builder where(String where) {
            this.where = where;
            return this;
        }

        public <T> Builder whereArgs(T... args) {
            for (T arg : args) {
                whereArgs.add(String.valueOf(arg));
            }
            return this;
        }

        public UpdateQuery build() {
            return new UpdateQuery(uri, where, whereArgs);
        }
    }
}
