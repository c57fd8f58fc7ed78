package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.AlbumContributorRelation;
import com.dorvevo.evermodels.AlbumContributorRelationStorIOSQLitePutResolver;

/**
 * Extends the generated *StorIOSQLitePutResolver class to allow us to
 * perform putResolver logic based on the modifiedAt column
 */
public class AlbumContributorRelationAuditablePutResolver extends AlbumContributorRelationStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(AlbumContributorRelation albumContributor) {

        // As in the other auditable resolvers, the row id from the model is never written, and
        // modifiedAt is set to the current epoch milliseconds on each put.
        final ContentValues contentValues = super.mapToContentValues(albumContributor);

        // REMOVE ID FIELD
        contentValues.remove("_id");

        // Add the dateTime at which the modifiedAt field was updated
        contentValues.put("modifiedAt", System.currentTimeMillis());

        return contentValues;
    }
}
