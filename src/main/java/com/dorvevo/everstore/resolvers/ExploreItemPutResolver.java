package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.MediaEntry;

public class ExploreItemPutResolver extends com.pushtorefresh.storio.d.b.e.a_2 {
    @Override
    protected ContentValues a(Object o) {
        return mapToContentValues((MediaEntry) o);
    }

    @Override
    protected com.pushtorefresh.storio.d.c.e b(Object o) {
        return mapToUpdateQuery((MediaEntry) o);
    }

    @Override
    protected com.pushtorefresh.storio.d.c.b_2 c(Object o) {
        return mapToInsertQuery((MediaEntry) o);
    }

    protected com.pushtorefresh.storio.d.c.b_2 mapToInsertQuery(MediaEntry mediaEntry) {
        return com.pushtorefresh.storio.d.c.b_2.d()
                .a("explore")
                .a();
    }

    /**
     * url serves as the row key for updates, so entries sharing a key map to the same row.
     */
    protected com.pushtorefresh.storio.d.c.e mapToUpdateQuery(MediaEntry mediaEntry) {
        return com.pushtorefresh.storio.d.c.e.e()
                .a("explore")
                .a("url=?")
                .a(new String[]{mediaEntry.getKey()})
                .a();
    }

    /**
     * Keep in step with ExploreItemMapper: getKey, getValue, getState and getLabel go to url,
     * hash, dirty and blob.
     */
    protected ContentValues mapToContentValues(MediaEntry mediaEntry) {
        ContentValues values = new ContentValues(3);
        values.put("url", mediaEntry.getKey());
        values.put("hash", mediaEntry.getValue());
        values.put("dirty", mediaEntry.getState());
        values.put("blob", mediaEntry.getLabel());
        return values;
    }
}
