/*
 * Deletes an album by its local row id (_id), not by albumId, so the Album passed in must carry
 * the rowId it was read with.
 */
package com.dorvevo.model;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class AlbumDeleteResolver extends DefaultDeleteResolver<Album> {
    @Override
    public DeleteQuery mapToDeleteQuery(Album object) {
        return DeleteQuery.builder()
                .table("albums")
                .where("_id = ?")
                .whereArgs(object.rowId)
                .build();
    }
}
