/*
 * Reuses MemorablePutResolver but changes how an existing memorable is found: by memorableId when
 * it is positive, otherwise by quickHash. Values still come from the inherited toContentValues, so
 * each update drops _ID and refreshes modifiedAt. quickHash is UNIQUE in MemorableTable, so a
 * memorable with memorableId 0 is matched through its hash to at most one row.
 */
package com.dorvevo.everstore.storio;

import com.dorvevo.everstore.database.MemorableTables;
import com.dorvevo.model.Memorable;

public class MemorableDeleteResolver extends MemorablePutResolver {
    @Override
    public com.pushtorefresh.storio.contentresolver.queries.UpdateQuery buildQueryById(Memorable object) {
        if (object.getMemorableId() > 0) {
            return com.pushtorefresh.storio.contentresolver.queries.UpdateQuery.builder()
                    .uri(MemorableTables.MemorableTable.getContentUri())
                    .where(MemorableTables.MemorableTable.Column.MEMORABLE_ID + " = ?")
                    .whereArgs(new Long[]{object.getMemorableId()})
                    .build();
        }
        else {
            return com.pushtorefresh.storio.contentresolver.queries.UpdateQuery.builder()
                    .uri(MemorableTables.MemorableTable.getContentUri())
                    .where(MemorableTables.MemorableTable.Column.QUICK_HASH + " = ?")
                    .whereArgs(new String[]{object.getOriginalAssetQuickHash()})
                    .build();
        }
    }
}
