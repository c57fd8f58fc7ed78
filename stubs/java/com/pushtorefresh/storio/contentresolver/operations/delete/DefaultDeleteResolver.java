// Stand-in for StorIO's content-resolver module, which no registry serves: the base class of a
// delete resolver. The project deletes nothing through the content resolver, so it has no members.
package com.pushtorefresh.storio.contentresolver.operations.delete;

public abstract class DefaultDeleteResolver<T> {
}
