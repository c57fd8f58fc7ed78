/*
 * StorIO SQLite delete resolver that removes a memorable's row from the memorables table by
 * matching _id against its id. It uses no other field.
 */
package com.dorvevo.model;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class MemorableDeleteResolver extends DefaultDeleteResolver<Memorable> {

    @Override
    public DeleteQuery mapToDeleteQuery(Memorable memorable) {
        return DeleteQuery.builder()
                .table("memorables")
                .where("_id = ?")
                .whereArgs(new Long[] {memorable.id})
                .build();
    }
}
