/*
 * Deletes an Album row from the albums table by its local key localId, held in _id, rather than by
 * albumId.
 */
package com.dorvevo.evermodels;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class AlbumStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Album> {

    @NonNull
    @Override
    protected DeleteQuery mapToDeleteQuery(@NonNull Album object) {
        return DeleteQuery.builder()
                .table("albums")
                .where("_id = ?")
                .whereArgs(object.localId)
                .build();
    }
}
