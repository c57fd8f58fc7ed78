/*
 * Maps User objects to StorIO put operations on the users table, keyed on _id through localId,
 * with values from toContentValues.
 */
package com.dorvevo.model;

import android.content.ContentValues;

public class UserPutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver {
    /**
     * The overrides take Object because the resolver type is raw; anything but a User throws
     * ClassCastException.
     */
    @Override
    public ContentValues mapToContentValues(Object user) {
        return toContentValues((User) user);
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(Object user) {
        return buildQueryForId((User) user);
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(Object user) {
        return buildInsertQuery((User) user);
    }

    public com.pushtorefresh.storio.sqlite.queries.InsertQuery buildInsertQuery(User user) {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder().table("users").build();
    }

    /**
     * StorIO's default put looks for a row with this _id and falls back to the insert query when
     * none exists.
     */
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery buildQueryForId(User user){
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("users")
                .where("_id = ?")
                .whereArgs(new Long[]{user.localId})
                .build();
    }

    public ContentValues toContentValues(User user){
        ContentValues contentValues = new ContentValues(5);
        // _id is always written, including 0 for a user whose localId was never set from a row.
        contentValues.put("_id", user.localId);
        contentValues.put("userId", user.userId);
        contentValues.put("firstName", user.firstName);
        contentValues.put("lastName", user.lastName);
        contentValues.put("email", user.email);
        return contentValues;
    }
}
