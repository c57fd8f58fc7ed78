/*
 * Maps a User to ContentValues for a StorIO SQLite put, keeping the parent mapping but dropping
 * _id and stamping modifiedAt.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.User;
import com.dorvevo.evermodels.UserStorIOSQLitePutResolver;
import com.dorvevo.everstore.sql.BaseAuditableEntry;

public class UserAuditablePutResolver extends UserStorIOSQLitePutResolver {

    @NonNull
    @Override
    public ContentValues mapToContentValues(User object) {
        ContentValues cv = super.mapToContentValues(object);
        cv.remove(BaseColumns._ID);
        // Set on each mapping, so every put records the current time in epoch milliseconds.
        cv.put(BaseAuditableEntry.COLUMN_MODIFIED_AT, System.currentTimeMillis());
        return cv;
    }
}
