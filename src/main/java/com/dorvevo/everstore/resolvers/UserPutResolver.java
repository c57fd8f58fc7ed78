/*
 * Removes _id from the values built by the generated user mapping so the object's id is never
 * written. Unlike the other put resolvers, it adds no modifiedAt.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.User;

public class UserPutResolver extends com.dorvevo.model.UserPutResolver {
    @Override
    public ContentValues toContentValues(User user) {
        ContentValues contentValues = super.toContentValues(user);
        contentValues.remove("_id");
        return contentValues;
    }
}
