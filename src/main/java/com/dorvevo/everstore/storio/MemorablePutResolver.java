package com.dorvevo.everstore.storio;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dorvevo.everstore.database.MemorableTables;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableContentProviderMapping;

public class MemorablePutResolver extends MemorableContentProviderMapping {
    @Override
    public com.pushtorefresh.storio.a.c.a_2 buildQueryAll(Memorable object) {
        return com.pushtorefresh.storio.a.c.a_2.b()
                .a(MemorableTables.MemorableTable.getContentUri())
                .a();
    }

    @Override
    public com.pushtorefresh.storio.a.c.c_2 buildQueryById(Memorable object) {
        return com.pushtorefresh.storio.a.c.c_2.d()
                .a(MemorableTables.MemorableTable.getContentUri())
                .a(MemorableTables.MemorableTable.Column.MEMORABLE_ID + "=?")
                .a(new Long[]{object.getMemorableId()})
                .a();
    }

    @Override
    public ContentValues toContentValues(Memorable object) {
        ContentValues values = super.toContentValues(object);
        // Drop any attempt to insert _ID, it will be generated automatically.
        values.remove(BaseColumns._ID);
        // Set after the superclass mapping, so the current time in milliseconds always replaces
        // any mapped modifiedAt.
        values.put(MemorableTables.MemorableTable.Column.MODIFIED_AT, System.currentTimeMillis());
        return values;
    }
}
