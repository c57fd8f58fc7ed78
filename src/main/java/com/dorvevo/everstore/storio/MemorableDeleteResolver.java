package com.dorvevo.everstore.storio;

import com.dorvevo.everstore.database.MemorableTables;
import com.dorvevo.model.Memorable;

public class MemorableDeleteResolver extends MemorablePutResolver {
    @Override
    public com.pushtorefresh.storio.a.c.c_2 buildQueryById(Memorable object) {
        // A memorableId of 0 or below counts as unassigned, and the row is then found by its quick
        // hash.
        if (object.getMemorableId() > 0) {
            return com.pushtorefresh.storio.a.c.c_2.d()
                    .a(MemorableTables.MemorableTable.getContentUri())
                    .a(MemorableTables.MemorableTable.Column.MEMORABLE_ID + " = ?")
                    .a(new Long[]{object.getMemorableId()})
                    .a();
        }
        else {
            // quickHash is UNIQUE in the memorables table, so this matches at most one row.
            return com.pushtorefresh.storio.a.c.c_2.d()
                    .a(MemorableTables.MemorableTable.getContentUri())
                    .a(MemorableTables.MemorableTable.Column.QUICK_HASH + " = ?")
                    .a(new String[]{object.getOriginalAssetQuickHash()})
                    .a();
        }
    }
}
