// Stand-in for StorIO's content-resolver module, which no registry serves: the base class of a
// get resolver, with only the members that this project calls.
package com.pushtorefresh.storio.contentresolver.operations.get;

import android.database.Cursor;

import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio.contentresolver.queries.Query;

public abstract class DefaultGetResolver<T> {

    public abstract T mapFromCursor(Cursor cursor);

    public Cursor performGet(StorIOContentResolver storIOContentResolver, Query query) {
        String[] whereArgs = query.whereArgs().isEmpty() ? null : query.whereArgs().toArray(new String[0]);
        return storIOContentResolver.lowLevel().contentResolver()
                .query(query.uri(), query.columns(), query.where(), whereArgs, query.sortOrder());
    }
}
