// Stand-in for StorIO's content-resolver module, which no registry serves: an insert into one
// content URI, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.queries;

import android.net.Uri;

public final class InsertQuery {

    private final Uri uri;

    private InsertQuery(Uri uri) {
        this.uri = uri;
    }

    public Uri uri() {
        return uri;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Uri uri;

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = Uri.parse(uri);
            return this;
        }

        public InsertQuery build() {
            return new InsertQuery(uri);
        }
    }
}
