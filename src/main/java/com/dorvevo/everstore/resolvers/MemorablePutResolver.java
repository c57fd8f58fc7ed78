package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.dorvevo.evermodels.Memorable;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * Extends MemorableAuditablePutResolver to allow us to
 * perform putResolver logic based on the quickHash column when no memorableId is set
 */
public class MemorablePutResolver extends MemorableAuditablePutResolver {

    // Holds the StorIOSQLite of the current put so that mapToContentValues can run further puts
    private final ThreadLocal<StorIOSQLite> storIOSQLiteThreadLocal = new ThreadLocal<StorIOSQLite>();

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull Memorable memorable) {

        // Update based on the memorableId field if it exists, if not, use the quickhash
        if (memorable.getMemorableId() > 0) {
            return UpdateQuery.builder()
                    .table("memorables")
                    .where("memorableId = ?")
                    .whereArgs(memorable.getMemorableId())
                    .build();
        } else {
            // Without a positive id, every row sharing the quick hash is updated. This is the same
            // key MemorableDeleteResolver uses.
            return UpdateQuery.builder()
                    .table("memorables")
                    .where("quickHash = ?")
                    .whereArgs(memorable.getOriginalAssetQuickHash())
                    .build();
        }
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Memorable memorable) {

        final ContentValues contentValues = super.mapToContentValues(memorable);

        // PUT THE USER IF IS SET, AND SET userId IF THERE ISNT A VALID ONE
        if (memorable.getUser() != null) {
            // The user is put synchronously through the same StorIOSQLite before the memorable row
            // is written. Any user object is saved, whatever its userId.
            storIOSQLiteThreadLocal.get().put().object(memorable.getUser()).prepare().executeAsBlocking();
            // A positive mapped userId is kept. Only a missing or non-positive one takes the
            // user's id.
            if (contentValues.getAsLong("userId") == null || contentValues.getAsLong("userId") <= 0) {
                contentValues.put("userId", memorable.getUser().userId);
            }
        }

        return contentValues;
    }

    @NonNull
    @Override
    public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull Memorable memorable) {
        // Must be set before super.performPut, which calls mapToContentValues on this thread.
        storIOSQLiteThreadLocal.set(storIOSQLite);
        return super.performPut(storIOSQLite, memorable);
    }
}
