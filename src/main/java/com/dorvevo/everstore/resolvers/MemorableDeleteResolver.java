package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Memorable;

public class MemorableDeleteResolver extends MemorableBasePutResolver {
    @Override
    public com.pushtorefresh.storio.d.c.e mapToUpdateQuery(Memorable memorable) {
        // Ids of 0 or less count as unassigned; such memorables are matched on their original
        // asset quick hash.
        if (memorable.getMemorableId() > 0) {
            return com.pushtorefresh.storio.d.c.e.e()
                    .a("memorables")
                    .a("memorableId = ?")
                    .a(new Long[]{memorable.getMemorableId()})
                    .a();
        } else {
            return com.pushtorefresh.storio.d.c.e.e()
                    .a("memorables")
                    .a("quickHash = ?")
                    .a(new String[]{memorable.getOriginalAssetQuickHash()})
                    .a();
        }
    }

    private final ThreadLocal<com.pushtorefresh.storio.d.c_2> storIO = new ThreadLocal<>();

    @Override
    public com.pushtorefresh.storio.d.b.e.f a(com.pushtorefresh.storio.d.c_2 storIOSQLite, Memorable memorable) {
        this.storIO.set(storIOSQLite);
        return super.a(storIOSQLite, memorable);
    }
}
