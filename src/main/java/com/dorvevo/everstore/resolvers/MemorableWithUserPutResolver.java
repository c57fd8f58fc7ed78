package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.c.memorables.Memorable;
import com.dorvevo.c.memorables.MemorablePutResolver;

/**
 * specific put resolver to wrap loading users into local datastore when being transformed and inserted into content values as well
 */
public class MemorableWithUserPutResolver extends MemorablePutResolver {
    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery buildUpdateQuery(Memorable memorable) {
        // Same rule as the other memorable resolvers: an id above 0 selects by memorableId,
        // otherwise by quickHash.
        if (memorable.getMemorableId() > 0) {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("memorables")
                    .where("memorableId = ?")
                    .whereArgs(new Long[]{memorable.getMemorableId()})
                    .build();
        } else {
            return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                    .table("memorables")
                    .where("quickHash = ?")
                    .whereArgs(new String[]{memorable.getOriginalAssetQuickHash()})
                    .build();
        }
    }

    /**
     * Set in performPut before the put runs; toContentValues reads it, and get() is null on a thread that
     * never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<>();

    @Override
    public ContentValues toContentValues(Memorable memorable) {
        ContentValues value = super.toContentValues(memorable);
        value.put("modifiedAt", System.currentTimeMillis());

        if(memorable.getUser() != null) {
            storIO.get().put()
                    .object(memorable.getUser())
                    .prepare()
                    .executeAsBlocking();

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
    public com.pushtorefresh.storio.sqlite.operations.put.PutResult performPut(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Object memorable) {
        this.storIO.set(storIOSQLite);
        return super.performPut(storIOSQLite, memorable);
    }
}
