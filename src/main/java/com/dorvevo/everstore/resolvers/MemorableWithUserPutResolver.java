package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.memorables.Memorable;
import com.dorvevo.c.memorables.MemorablePutResolver;

/**
 * specific put resolver to wrap loading users into local datastore when being transformed and inserted into content values as well
 */
public class MemorableWithUserPutResolver extends MemorablePutResolver {
    @Override
    public com.pushtorefresh.storio.d.c.e buildDeleteQuery(Memorable memorable) {
        // Same rule as the other memorable resolvers: an id above 0 selects by memorableId,
        // otherwise by quickHash.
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

    /**
     * Set in a() before super.a; toContentValues reads it, and get() is null on a thread that
     * never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.d.c_2> storIO = new ThreadLocal<>();

    @Override
    public ContentValues toContentValues(Memorable memorable) {
        ContentValues value = super.toContentValues(memorable);
        value.put("modifiedAt", System.currentTimeMillis());

        if(memorable.getUser() != null) {
            storIO.get().c()
                    .a(memorable.getUser())
                    .a()
                    .a();

            // fall back to the user's id when no userId is set
            if(value.getAsLong("userId") == null || value.getAsLong("userId") <= 0) {
                // Only fills a missing or non-positive userId: 0 with user id 17 becomes 17, while
                // 5 stays 5.
                value.put("userId", memorable.getUser().getUserId());
            }
        }
        return value;
    }

    @Override
    public com.pushtorefresh.storio.d.b.e.f a(com.pushtorefresh.storio.d.c_2 storIOSQLite, Memorable memorable) {
        this.storIO.set(storIOSQLite);
        return super.a(storIOSQLite, memorable);
    }
}
