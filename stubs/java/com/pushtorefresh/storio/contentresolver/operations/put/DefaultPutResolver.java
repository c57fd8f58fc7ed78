// Stand-in for StorIO's content-resolver module, which no registry serves: the base class of a
// put resolver, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.operations.put;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio.contentresolver.queries.InsertQuery;
import com.pushtorefresh.storio.contentresolver.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> {

    protected abstract InsertQuery mapToInsertQuery(T object);

    protected abstract UpdateQuery mapToUpdateQuery(T object);

    protected abstract ContentValues mapToContentValues(T object);

    /** Updates the rows that the update query matches, and inserts when it matches none. */
    public PutResult performPut(StorIOContentResolver storIOContentResolver, T object) {
        ContentResolver contentResolver = storIOContentResolver.lowLevel().contentResolver();
        ContentValues values = mapToContentValues(object);
        UpdateQuery updateQuery = mapToUpdateQuery(object);
        String[] whereArgs = updateQuery.whereArgs().isEmpty() ? null : updateQuery.whereArgs().toArray(new String[0]);
        int updated = contentResolver.update(updateQuery.uri(), values, updateQuery.where(), whereArgs);
        if (updated == 0) {
            contentResolver.insert(mapToInsertQuery(object).uri(), values);
        }
        return new PutResult();
    }
}
