/*
 * Post-processes the generated album–memorable mapping: the written values drop _id and get
 * modifiedAt stamped with the current time in milliseconds.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.AlbumMemorableRelationTypeMapping;

public class AlbumMemorablePutResolver extends AlbumMemorableRelationTypeMapping {
    @Override
    public ContentValues mapToContentValues(AlbumMemorableRelation rel) {
        ContentValues contentValues = super.mapToContentValues(rel);
        contentValues.remove("_id");
        contentValues.put("modifiedAt", System.currentTimeMillis());
        return contentValues;
    }
}
