package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.DetectedFacePutResolver;

public class UserPutResolver extends DetectedFacePutResolver {
    @Override
    public ContentValues toContentValues(DetectedFace detectedFace) {
        ContentValues contentValues = super.toContentValues(detectedFace);
        // Only _id is dropped here; unlike the other put resolvers, no modifiedAt is stamped.
        contentValues.remove("_id");
        return contentValues;
    }
}
