/*
 * Adjusts the generated album–contributor mapping so the written values never include _id and
 * always get modifiedAt set to the current time in milliseconds.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.AlbumContributorRelationTypeMapping;

public class AlbumContributorPutResolver extends AlbumContributorRelationTypeMapping {
    @Override
    public ContentValues mapToContentValues(AlbumContributorRelation rel) {
        ContentValues contentValues = super.mapToContentValues(rel);
        contentValues.remove("_id");
        contentValues.put("modifiedAt", System.currentTimeMillis());
        return contentValues;
    }
}
