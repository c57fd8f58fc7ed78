/*
 * Replaces the inherited delete query: it deletes every users row whose userId equals the object's
 * getUserId(), and the User's row id plays no part.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.User;

public class UserDeleteResolver extends com.dorvevo.model.UserDeleteResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(User object) {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("users")
                .where("userId = ? ")
                .whereArgs(new Long[]{object.getUserId()})
                .build();
    }
}
