/*
 * Maps Memorable objects for StorIO's content-resolver put. Inserts go to the memorables content
 * URI, and updates select the row whose memorableId equals the object's. toContentValues starts
 * from the inherited mapping, then adjusts it before every write.
 */
package com.dorvevo.everstore.storio;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dorvevo.everstore.database.MemorableTables;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableContentProviderMapping;

public class MemorablePutResolver extends MemorableContentProviderMapping {
    @Override
    public com.pushtorefresh.storio.contentresolver.queries.InsertQuery buildQueryAll(Memorable object) {
        return com.pushtorefresh.storio.contentresolver.queries.InsertQuery.builder()
                .uri(MemorableTables.MemorableTable.getContentUri())
                .build();
    }

    @Override
    public com.pushtorefresh.storio.contentresolver.queries.UpdateQuery buildQueryById(Memorable object) {
        return com.pushtorefresh.storio.contentresolver.queries.UpdateQuery.builder()
                .uri(MemorableTables.MemorableTable.getContentUri())
                .where(MemorableTables.MemorableTable.Column.MEMORABLE_ID + "=?")
                .whereArgs(new Long[]{object.getMemorableId()})
                .build();
    }

    @Override
    public ContentValues toContentValues(Memorable object) {
        ContentValues values = super.toContentValues(object);
        // Drop any attempt to insert _ID, it will be generated automatically.
        values.remove(BaseColumns._ID);
        // Every insert or update stamps modifiedAt with the current time in milliseconds,
        // overwriting any value the object carried. The column therefore shows the last write made
        // through this resolver or its subclass.
        values.put(MemorableTables.MemorableTable.Column.MODIFIED_AT, System.currentTimeMillis());
        return values;
    }
}
