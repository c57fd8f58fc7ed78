/*
 * StorIO delete resolver that removes each MediaEntry from the explore table by matching the url
 * column to the entry's key.
 */
package com.dorvevo.everstore;

import com.dorvevo.model.MediaEntry;

/**
 * Deletes explore entries by their url.
 */

public class ExploreGetResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<MediaEntry> {

    @Override
    protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(MediaEntry object) {
        // The key is bound as a query argument rather than spliced into the SQL text.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("explore")
                .where("url=?")
                .whereArgs(new String[]{object.getKey()})
                .build();
    }
}
