/*
 * Turns a StorIO cursor row from users into a User, copying the row _id into localId so later puts
 * and deletes can target the same row.
 */
package com.dorvevo.model;

import android.database.Cursor;

public class UserGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver {


    public User mapFromCursor(Cursor cursor){
        User user = new User();
        user.localId = cursor.getLong(cursor.getColumnIndex("_id"));
        user.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        user.firstName = cursor.getString(cursor.getColumnIndex("firstName"));
        user.lastName = cursor.getString(cursor.getColumnIndex("lastName"));
        user.email = cursor.getString(cursor.getColumnIndex("email"));
        return user;
    }
}
