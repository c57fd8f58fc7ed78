// Stand-in for StorIO's content-resolver module, which no registry serves: the base class of a
// put resolver, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.operations.put;

import android.content.ContentValues;

import com.pushtorefresh.storio.contentresolver.queries.InsertQuery;
import com.pushtorefresh.storio.contentresolver.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> {

    protected abstract InsertQuery mapToInsertQuery(T object);

    protected abstract UpdateQuery mapToUpdateQuery(T object);

    protected abstract ContentValues mapToContentValues(T object);
}
