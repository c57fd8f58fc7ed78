/*
 * Tells StorIO to delete a User from the users table by matching _id to its localId.
 */
package com.dorvevo.model;

public class UserDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<User> {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(User user) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder().table("users")
                .where("_id = ?")
                .whereArgs(new Long[]{user.localId}).build();
    }
}
