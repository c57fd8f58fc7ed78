package com.dorvevo.model;

import android.content.ContentValues;

public class UserPutResolver extends com.pushtorefresh.storio.d.b.e.a_2 {
    @Override
    public ContentValues a(Object user) {
        return toContentValues((User) user);
    }

    @Override
    public com.pushtorefresh.storio.d.c.e b(Object user) {
        return buildQueryForId((User) user);
    }

    @Override
    public com.pushtorefresh.storio.d.c.b_2 c(Object user) {
        return buildInsertQuery((User) user);
    }

    public com.pushtorefresh.storio.d.c.b_2 buildInsertQuery(User user) {
        return com.pushtorefresh.storio.d.c.b_2.d().a("users").a();
    }

    /**
     * Matches on "_id", so localId must be the stored row's id.
     */
    public com.pushtorefresh.storio.d.c.e buildQueryForId(User user){
        return com.pushtorefresh.storio.d.c.e.e()
                .a("users")
                .a("_id = ?")
                .a(new Long[]{user.localId})
                .a();
    }

    /**
     * Column names must stay in step with UserGetResolver.mapFromCursor. The capacity of 5 matches
     * the five puts.
     */
    public ContentValues toContentValues(User user){
        ContentValues contentValues = new ContentValues(5);
        contentValues.put("_id", user.localId);
        contentValues.put("userId", user.userId);
        contentValues.put("firstName", user.firstName);
        contentValues.put("lastName", user.lastName);
        contentValues.put("email", user.email);
        return contentValues;
    }
}
