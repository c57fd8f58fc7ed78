/*
 * Extends the memorable put mapping, with its _id removal and modifiedAt stamp, by an update query
 * that finds the row by memorable id or, when the id is zero or below, by quick hash. performPut
 * records the StorIOSQLite for the calling thread before handing off to the parent put.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Memorable;

public class MemorableDeleteResolver extends MemorableBasePutResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery buildQueryById(Memorable memorable) {
        // An unsaved memorable, for example one with id 0, is located by its quick hash, so every
        // row sharing that hash is updated.
        if (memorable.getMemorableId() > 0) {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("memorables")
                    .where("memorableId = ?")
                    .whereArgs(new Long[]{memorable.getMemorableId()})
                    .build();
        } else {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("memorables")
                    .where("quickHash = ?")
                    .whereArgs(new String[]{memorable.getOriginalAssetQuickHash()})
                    .build();
        }
    }

    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<>();

    @Override
    public com.pushtorefresh.storio.sqlite.operations.put.PutResult performPut(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Object memorable) {
        // Stored before super.performPut so the per-thread slot is filled for the duration of the
        // put.
        this.storIO.set(storIOSQLite);
        return super.performPut(storIOSQLite, memorable);
    }
}
