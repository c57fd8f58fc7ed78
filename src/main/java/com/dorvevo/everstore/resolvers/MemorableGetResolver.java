/*
 * Builds the delete query for a memorable row in the memorables table; the parent resolver
 * executes it.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableDeleteResolver;

/**
 * Deletes a memorable by its id, or by its quick hash when it has no id yet.
 */
public class MemorableGetResolver extends MemorableDeleteResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(Memorable memorable) {
        // An id of zero or below counts as unsaved and falls back to the quick hash. Every row
        // with that hash is deleted, which may be more than one.
        if (memorable.getMemorableId() > 0) {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table("memorables")
                    .where("memorableId = ? ")
                    .whereArgs(new Long[]{memorable.getMemorableId()})
                    .build();
        } else {
            return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                    .table("memorables")
                    .where("quickHash = ? ")
                    .whereArgs(new String[]{memorable.getOriginalAssetQuickHash()})
                    .build();
        }
    }
}
