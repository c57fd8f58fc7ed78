/*
 * Extends the User put mapping: it removes _ID from the generated values and stamps modifiedAt
 * with the current time in milliseconds, so each write records when it happened.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.provider.BaseColumns;

import com.dorvevo.model.User;
import com.dorvevo.model.UserPutResolver;

public class TimestampedAlbumMemorablePutResolver extends UserPutResolver {
    @Override
    public ContentValues toContentValues(User object) {
        ContentValues values = super.toContentValues(object);
        values.remove(BaseColumns._ID);
        values.put("modifiedAt", System.currentTimeMillis());
        return values;
    }
}
