/*
 * Rebuilds a media entry from an explore row, the reverse of ExploreItemPutResolver: url, hash and
 * blob go to the constructor, and dirty goes to the state.
 */
package com.dorvevo.everstore.resolvers;

import android.database.Cursor;

import com.dorvevo.model.MediaEntry;

public class ExploreItemMapper extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver<MediaEntry> {

    @Override
    public MediaEntry mapFromCursor(Cursor cursor) {
        return mapExploreItem(cursor);
    }

    public MediaEntry mapExploreItem(Cursor c) {
        // The cursor must carry all four columns, since each is looked up by name.
        MediaEntry entry = new MediaEntry(c.getString(c.getColumnIndex("url")),
                c.getString(c.getColumnIndex("hash")),
                c.getString(c.getColumnIndex("blob")));
        entry.setState(c.getInt(c.getColumnIndex("dirty")));
        return entry;
    }
}
