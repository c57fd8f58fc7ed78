package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.AlbumStorIOSQLitePutResolver;

/**
 * Extends the generated AlbumStorIOSQLitePutResolver class to allow us to
 * perform putResolver logic based on the modifiedAt column
 */
public class AlbumAuditablePutResolver extends AlbumStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(Album album) {

        // The generated values lose _id, so a put never writes the model's row id. modifiedAt is
        // restamped with the current epoch milliseconds on every insert or update.
        final ContentValues contentValues = super.mapToContentValues(album);

        // REMOVE ID FIELD
        contentValues.remove("_id");

        // Add the dateTime at which the modifiedAt field was updated
        contentValues.put("modifiedAt", System.currentTimeMillis());

        return contentValues;
    }
}
