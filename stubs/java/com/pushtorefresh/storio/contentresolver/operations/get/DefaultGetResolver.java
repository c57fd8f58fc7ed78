// Stand-in for StorIO's content-resolver module, which no registry serves: the base class of a
// get resolver, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.operations.get;

public abstract class DefaultGetResolver<T> {
}
