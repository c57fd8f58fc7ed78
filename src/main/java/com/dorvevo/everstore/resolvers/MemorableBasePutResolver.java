/*
 * Adjusts the generated memorable mapping so the written values never carry _id and always carry
 * modifiedAt set to the current time in milliseconds.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableSQLiteMapping;

public class MemorableBasePutResolver extends MemorableSQLiteMapping {
    @Override
    public ContentValues toContentValues(Memorable memorable) {
        ContentValues contentValues = super.toContentValues(memorable);
        contentValues.remove("_id");
        contentValues.put("modifiedAt", System.currentTimeMillis());
        return contentValues;
    }
}
