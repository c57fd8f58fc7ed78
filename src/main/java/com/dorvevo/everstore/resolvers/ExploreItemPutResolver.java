/*
 * Writes a media entry to the explore table. The base put flow updates the row whose url equals
 * the entry's key when one exists and inserts otherwise. The columns are the ones
 * ExploreItemMapper reads back.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.MediaEntry;

public class ExploreItemPutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver<MediaEntry> {
    @Override
    protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(MediaEntry mediaEntry) {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                .table("explore")
                .build();
    }

    @Override
    protected com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(MediaEntry mediaEntry) {
        // url is the row's identity here, so a second put with the same key overwrites hash, dirty
        // and blob.
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("explore")
                .where("url=?")
                .whereArgs(new String[]{mediaEntry.getKey()})
                .build();
    }

    @Override
    protected ContentValues mapToContentValues(MediaEntry mediaEntry) {
        // Key, value, state and label map to url, hash, dirty and blob; the constructor argument
        // is only a sizing hint.
        ContentValues values = new ContentValues(3);
        values.put("url", mediaEntry.getKey());
        values.put("hash", mediaEntry.getValue());
        values.put("dirty", mediaEntry.getState());
        values.put("blob", mediaEntry.getLabel());
        return values;
    }
}
