/*
 * Maps a Memorable to a delete on the memorables table that removes every row whose memorableId
 * equals the object's.
 */
package com.dorvevo.c.memorables;

public class MemorableDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<Memorable> {

    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(Memorable object) {
        // Only memorableId is matched; every other field is ignored.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("memorables")
                .where("memorableId = ?")
                .whereArgs(new Long[]{object.memorableId})
                .build();
    }
}
