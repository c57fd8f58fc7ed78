// Stand-in for StorIO's content-resolver module, which no registry serves: the outcome of a put.
// The project reads none of it, so it has no members.
package com.pushtorefresh.storio.contentresolver.operations.put;

public final class PutResult {
    PutResult() {
    }
}
