package com.dorvevo.model;

public class UserDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<User> {
    /**
     * Deletes by localId, the "_id" row, not by the server userId.
     */
    @Override
    public com.pushtorefresh.storio.d.c.a_2 a(User user) {
        return com.pushtorefresh.storio.d.c.a_2.e().a("users")
                .a("_id = ?")
                .a(new Long[]{user.localId}).a();
    }
}
