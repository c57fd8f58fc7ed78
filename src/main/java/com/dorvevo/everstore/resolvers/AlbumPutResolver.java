package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumTypeMapping;

/**
 * Put resolver for albums that leaves the row id to the database
 * and stamps the modification time.
 */
public class AlbumPutResolver extends AlbumTypeMapping {
    @Override
    public ContentValues mapToContentValues(Album album) {
        ContentValues contentValues = super.mapToContentValues(album);
        // Removed after super so the inherited mapping's id never reaches the row; modifiedAt is
        // reset to the current millis on every mapping.
        contentValues.remove("_id");
        contentValues.put("modifiedAt", System.currentTimeMillis());
        return contentValues;
    }
}
