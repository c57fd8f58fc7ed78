package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableSQLiteDeleteMapping;

/**
 * Deletes a memorable by its id, or by its quick hash when it has no id yet.
 */
public class MemorableGetResolver extends MemorableSQLiteDeleteMapping {
    @Override
    public com.pushtorefresh.storio.d.c.a_2 buildQueryById(Memorable memorable) {
        // An id of 0 or less counts as not yet assigned, so the row is matched on quickHash
        // instead.
        if (memorable.getMemorableId() > 0) {
            return com.pushtorefresh.storio.d.c.a_2.e()
                    .a("memorables")
                    .a("memorableId = ? ")
                    .a(new Long[]{memorable.getMemorableId()})
                    .a();
        } else {
            return com.pushtorefresh.storio.d.c.a_2.e()
                    .a("memorables")
                    .a("quickHash = ? ")
                    .a(new String[]{memorable.getOriginalAssetQuickHash()})
                    .a();
        }
    }
}
