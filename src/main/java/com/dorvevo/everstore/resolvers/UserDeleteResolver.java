package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.User;

public class UserDeleteResolver extends com.dorvevo.model.UserDeleteResolver {
    @Override
    public com.pushtorefresh.storio.d.c.a_2 buildDeleteQuery(User object) {
        // Deletes every users row whose userId matches; all other fields of the object are
        // ignored.
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("users")
                .a("userId = ? ")
                .a(new Long[]{object.getUserId()})
                .a();
    }
}
