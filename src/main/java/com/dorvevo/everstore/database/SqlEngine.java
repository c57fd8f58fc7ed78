/*
 * Runs the app's local storage work. It builds one StorIO SQLite instance over a
 * write-ahead-logging open helper and one StorIO content resolver instance, each with per-class
 * type mappings, and then dispatches StoreOperation and TypedRequest objects to them by type,
 * either blocking or as RxJava observables. Memorable syncing bypasses StorIO and writes through
 * compiled SQLiteStatements inside explicit transactions. A remote sync goes from submitBlocking
 * through queryMemorablesByQuickHash and mergeRemoteMemorables, which update rows already stored
 * under the same quick hash, and then insertMemorables adds the rest. After each raw write
 * commits, a StorIO change for the memorables table and a content resolver change for the
 * memorables URI are both sent, so observers of either path re-query.
 */
package com.dorvevo.everstore.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dorvevo.everstore.EverstoreContract;
import com.dorvevo.everstore.ExploreGetResolver;
import com.dorvevo.everstore.StoreOperation;
import com.dorvevo.everstore.TypedRequest;
import com.dorvevo.everstore.resolvers.AlbumContributorDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumContributorPutResolver;
import com.dorvevo.everstore.resolvers.AlbumDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumMemorableDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumMemorablePutResolver;
import com.dorvevo.everstore.resolvers.AlbumWithCoverPutResolver;
import com.dorvevo.model.DetectedFacePutResolver;
import com.dorvevo.everstore.resolvers.ExploreItemMapper;
import com.dorvevo.everstore.resolvers.ExploreItemPutResolver;
import com.dorvevo.everstore.resolvers.IdlessContentValuesPutResolver;
import com.dorvevo.everstore.resolvers.MemorableDeleteResolver;
import com.dorvevo.everstore.resolvers.MemorableWithUserPutResolver;
import com.dorvevo.everstore.resolvers.StoryDeleteResolver;
import com.dorvevo.everstore.resolvers.StoryGetResolver;
import com.dorvevo.everstore.resolvers.StoryPutResolver;
import com.dorvevo.everstore.resolvers.StoryRelationshipsDeleteResolver;
import com.dorvevo.everstore.resolvers.StoryRelationshipsDeleteQueryResolver;
import com.dorvevo.everstore.resolvers.UserDeleteResolver;
import com.dorvevo.everstore.resolvers.UserPutResolver;
import com.dorvevo.everstore.resolvers.provider.MemorableProviderDeleteResolver;
import com.dorvevo.everstore.storio.StoryCursorMapper;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.AlbumContributorRelationGetResolver;
import com.dorvevo.model.AlbumGetResolver;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.AlbumMemorableRelationGetResolver;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.DetectedFaceDeleteResolver;
import com.dorvevo.model.DetectedFaceGetResolver;
import com.dorvevo.model.Favorite;
import com.dorvevo.model.FavoriteTypeMapping;
import com.dorvevo.model.MediaEntry;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableCursorMapper;
import com.dorvevo.model.MemorableGetResolver;
import com.dorvevo.model.Story;
import com.dorvevo.model.StoryRelationship;
import com.dorvevo.model.StoryRelationshipGetResolver;
import com.dorvevo.model.User;
import com.dorvevo.model.UserGetResolver;
import com.dorvevo.model.VideoMemorable;
import com.dorvevo.model.VideoMemorableDeleteResolver;
import com.dorvevo.model.VideoMemorableGetResolver;
import com.pushtorefresh.storio.contentresolver.ContentResolverTypeMapping;
import com.pushtorefresh.storio.contentresolver.StorIOContentResolver;
import com.pushtorefresh.storio.contentresolver.impl.DefaultStorIOContentResolver;
import com.pushtorefresh.storio.sqlite.Changes;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Runs store operations against the StorIO SQLite and content resolver instances.
 */
public class SqlEngine {
    /**
     * Log tag for the debug lines written by mergeRemoteMemorables.
     */
    private static final String TAG = SqlEngine.class.getSimpleName();

    /**
     * Package-private and built once by initStorIO. Every SQLite operation, the raw-write change
     * notifications and parseCursor's type lookup go through it.
     */
    StorIOSQLite storIOSQLite;

    /**
     * Built in initContentResolver with mappings for Memorable and Story. The raw memorable writes
     * also reach the underlying ContentResolver through it to notify the memorables URI.
     */
    StorIOContentResolver storIOContentResolver;

    /**
     * Kept as a field, and not only inside the type mapping, so that mergeRemoteMemorables can map
     * local rows straight from a raw cursor.
     */
    private MemorableCursorMapper memorableMapper;
    /**
     * Owns the database. The raw statement paths take their writable database from it directly,
     * outside StorIO.
     */
    private EverstoreOpenHelper dbHelper;

    public SqlEngine(Context context, ContentResolver resolver) {
        // The helper must exist before initStorIO runs, because the StorIO builder is handed this
        // instance.
        dbHelper = new EverstoreOpenHelper(context);
        // WAL is switched on before StorIO is built and before anything opens the database, so the
        // setting takes effect on the first open and readers can run alongside a writer.
        dbHelper.setWriteAheadLoggingEnabled(true);
        initStorIO();
        initContentResolver(resolver);
    }

    /**
     * The null check makes a repeat call do nothing, so the mappings and memorableMapper are
     * created only once.
     */
    private void initStorIO() {
        if (storIOSQLite == null) {
            memorableMapper = new MemorableCursorMapper();
            StoryGetResolver storyGetResolver = new StoryGetResolver();
            // Two different Memorable classes are registered separately, com.dorvevo.model and
            // com.dorvevo.c.memorables. Favorite uses its own prebuilt mapping instead of a
            // builder.
            storIOSQLite = DefaultStorIOSQLite.builder()
                    .sqliteOpenHelper(dbHelper)
                    .addTypeMapping(Memorable.class, SQLiteTypeMapping.<Memorable>builder()
                            .putResolver(new com.dorvevo.everstore.resolvers.MemorableDeleteResolver())
                            .getResolver(memorableMapper)
                            .deleteResolver(new com.dorvevo.everstore.resolvers.MemorableGetResolver())
                            .build())
                    .addTypeMapping(com.dorvevo.c.memorables.Memorable.class, SQLiteTypeMapping.<com.dorvevo.c.memorables.Memorable>builder()
                            .putResolver(new MemorableWithUserPutResolver())
                            .getResolver(new com.dorvevo.c.memorables.MemorableCursorMapper())
                            .deleteResolver(new com.dorvevo.c.memorables.MemorableDeleteResolver())
                            .build())
                    .addTypeMapping(Album.class, SQLiteTypeMapping.<Album>builder()
                            .putResolver(new AlbumWithCoverPutResolver())
                            .getResolver(new AlbumGetResolver())
                            .deleteResolver(new AlbumDeleteResolver())
                            .build())
                    .addTypeMapping(AlbumMemorableRelation.class, SQLiteTypeMapping.<AlbumMemorableRelation>builder()
                            .putResolver(new AlbumMemorablePutResolver())
                            .getResolver(new AlbumMemorableRelationGetResolver())
                            .deleteResolver(new AlbumMemorableDeleteResolver())
                            .build())
                    .addTypeMapping(AlbumContributorRelation.class, SQLiteTypeMapping.<AlbumContributorRelation>builder()
                            .putResolver(new AlbumContributorPutResolver())
                            .getResolver(new AlbumContributorRelationGetResolver())
                            .deleteResolver(new AlbumContributorDeleteResolver())
                            .build())
                    .addTypeMapping(StoryRelationship.class, SQLiteTypeMapping.<StoryRelationship>builder()
                            .putResolver(new StoryRelationshipsDeleteQueryResolver())
                            .getResolver(new StoryRelationshipGetResolver())
                            .deleteResolver(new StoryRelationshipsDeleteResolver())
                            .build())
                    .addTypeMapping(Story.class, SQLiteTypeMapping.<Story>builder()
                            .putResolver(new StoryPutResolver())
                            .getResolver(storyGetResolver)
                            .deleteResolver(new StoryDeleteResolver())
                            .build())
                    .addTypeMapping(User.class, SQLiteTypeMapping.<User>builder()
                            .putResolver(new UserPutResolver())
                            .getResolver(new UserGetResolver())
                            .deleteResolver(new UserDeleteResolver())
                            .build())
                    .addTypeMapping(MediaEntry.class, SQLiteTypeMapping.<MediaEntry>builder()
                            .putResolver(new ExploreItemPutResolver())
                            .getResolver(new ExploreItemMapper())
                            .deleteResolver(new ExploreGetResolver())
                            .build())
                    .addTypeMapping(Favorite.class, new FavoriteTypeMapping())
                    .addTypeMapping(VideoMemorable.class, SQLiteTypeMapping.<VideoMemorable>builder()
                            .putResolver(new IdlessContentValuesPutResolver())
                            .getResolver(new VideoMemorableGetResolver())
                            .deleteResolver(new VideoMemorableDeleteResolver())
                            .build())
                    .addTypeMapping(DetectedFace.class, SQLiteTypeMapping.<DetectedFace>builder()
                            .putResolver(new DetectedFacePutResolver())
                            .getResolver(new DetectedFaceGetResolver())
                            .deleteResolver(new DetectedFaceDeleteResolver())
                            .build())
                    .build();

            // The story get resolver is created before the builder runs, but the instance it needs
            // exists only once build returns, so it is wired here afterwards.
            storyGetResolver.setStorIO(storIOSQLite);
        }
    }

    /**
     * Registers content resolver mappings for Memorable and Story, each with its own put, get and
     * delete resolver.
     */
    private void initContentResolver(ContentResolver resolver) {
        storIOContentResolver = DefaultStorIOContentResolver.builder()
                .contentResolver(resolver)
                .addTypeMapping(Memorable.class, ContentResolverTypeMapping.<Memorable>builder()
                        .putResolver(new com.dorvevo.everstore.storio.MemorableDeleteResolver())
                        .getResolver(new MemorableGetResolver())
                        .deleteResolver(new MemorableProviderDeleteResolver())
                        .build())
                .addTypeMapping(Story.class, ContentResolverTypeMapping.<Story>builder()
                        .putResolver(new com.dorvevo.everstore.storio.StoryPutResolver())
                        .getResolver(new StoryCursorMapper())
                        .deleteResolver(new com.dorvevo.everstore.storio.StoryGetResolver())
                        .build()
                ).build();
    }

    /**
     * Blocking submit.
     *
     * @param operation The operation to run
     */
    public Object submitBlocking(StoreOperation operation) {
        // Stays null for every write type and for a missing single row; only the read branches
        // assign it.
        Object response = null;
        switch (operation.type) {
            case READ_AND_PARSE:
                try {
                    response = storIOSQLite.get().object(operation.objectClass).withQuery(operation.query).prepare().executeAsBlocking();
                } catch (IndexOutOfBoundsException ignore) {
                    // No matching row; the response stays null.
                }
                break;
            case PUT:
                // Goes through the put resolver registered for the value's runtime class.
                storIOSQLite.put().object(operation.value).prepare().executeAsBlocking();
                break;
            case BATCH_PUT:
                // For BATCH_PUT, operation.value must be a Collection, or this cast throws
                // ClassCastException.
                storIOSQLite.put().objects((Collection) operation.value).useTransaction(true).prepare().executeAsBlocking();
                break;
            case BATCH_READ_AND_PARSE:
                // Returns a List of the mapped class built from every row that the structured
                // Query matches.
                response = storIOSQLite.get().listOfObjects(operation.objectClass).withQuery(operation.query).prepare().executeAsBlocking();
                break;
            case RAW_QUERY_READ_AND_PARSE:
                // Same as the batch read, but takes operation.rawQuery, a RawQuery, in place of
                // the structured query.
                response = storIOSQLite.get().listOfObjects(operation.objectClass).withQuery(operation.rawQuery).prepare().executeAsBlocking();
                break;
            case EXEC_SQL:
                // Runs the raw statement without mapping any rows, so response stays null.
                storIOSQLite.executeSQL().withQuery(operation.rawQuery).prepare().executeAsBlocking();
                break;
            case BATCH_DELETE:
                // For BATCH_DELETE, operation.value must be a Collection as well.
                storIOSQLite.delete().objects((Collection) operation.value)
                        .useTransaction(true).prepare().executeAsBlocking();
                break;
            case LOCAL_SYNC:
                // The queue items are used as com.dorvevo.model.Memorable. A queue holding the
                // other Memorable class fails with ClassCastException during the upsert.
                Deque<Memorable> localDeque = operation.queue.getItems();
                // Updates rows already stored under each memorable's quick hash and inserts the
                // rest, all in one transaction. An empty queue still opens and commits a
                // transaction and sends both change notifications.
                upsertMemorables(localDeque);
                break;
            case REMOTE_SYNC:
                // The steps run in order. The lookup splits the queue, merged matches are written
                // by updateMemorables in their own committed transaction, and only the unmatched
                // remainder reaches insertMemorables, so a failing insert leaves those updates in
                // place.
                Deque<com.dorvevo.c.memorables.Memorable> remotePatchQueue = operation.queue.getItems();
                if (remotePatchQueue.size() == 0) break; // Exit case we don't even have items to sync.
                // This returns the same queue untouched when no quick hash matched. Otherwise it
                // drains the passed queue and returns a new deque of the memorables not yet
                // stored, which is why the variable is reassigned.
                remotePatchQueue = queryMemorablesByQuickHash(remotePatchQueue);
                if (remotePatchQueue.isEmpty()) {
                    break; // We don't have any new remote memorables to insert
                }
                insertMemorables(remotePatchQueue);
                break;
            case OTHER_SYNC:
                // Each item is stored through the put resolver registered for its own class, all
                // inside one transaction.
                storIOSQLite.put().objects(operation.queue.getItems())
                        .useTransaction(true).prepare().executeAsBlocking();
                break;
            default:
                // Reached by CURSOR, COUNT and any other type that has no blocking branch here.
                throw new UnsupportedOperationException(operation.type + " is not supported by SQLEngine.submitBlocking()");
        }

        return response;
    }

    /**
     * Takes com.dorvevo.model.Memorable values. Both statements are compiled once and rebound for
     * each memorable, so the SQL is parsed once per call rather than once per row. Index 19 is the
     * update's WHERE placeholder, the one after its 18 SET values.
     */
    private void upsertMemorables(Deque<Memorable> localQueue) {
        /*
         * Rows matching the quick hash are updated first, then the memorables that don't exist yet
         * are inserted.
         */
        int QUICKHASH_BIND_INDEX = 19;
        // The statements are compiled on the same database that holds the transaction, so every
        // execute below joins it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If any execute throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back every row of this call. The exception then leaves the method
        // before the notifications are sent.
        db.beginTransaction();
        SQLiteStatement insertStatement = null;
        SQLiteStatement updateStatement = null;
        try {

        // memorableId, isHidden, hasOriginalAsset, hasEdit, favoriteCount and hasActiveAsset get fixed defaults.
        insertStatement = db.compileStatement(
                "INSERT OR IGNORE into memorables (" +
                        "memorableType, modifiedAt, aspectRatio, bucketName," +
                        " createdAt, source, videoDuration, userId," +
                        " quickHash, originalAssetWidth, originalAssetHeight," +
                        " originalAssetFileSize, longitude, latitude, localUrl, parentFolder," +
                        " contentType, canUpload, memorableId, isHidden," +
                        " hasOriginalAsset, hasEdit, favoriteCount, hasActiveAsset" +
                        ") values (?, ?, ?, ?," +
                        " ?, ?, ?, ?," +
                        " ?, ?, ?," +
                        " ?, ?, ?, ?, ?," +
                        " ?, ?,-1, 0, 0, 0, 0, 0 );"
        );

        // The update has 19 placeholders: 18 SET values in the same order as the insert's columns,
        // then the quick hash in the WHERE clause. UPDATE OR IGNORE leaves a row unchanged,
        // instead of failing, if the new values would break a constraint.
        updateStatement = db.compileStatement(
                "UPDATE OR IGNORE memorables " +
                        "SET memorableType = ?, modifiedAt = ?, aspectRatio = ?, " +
                        "bucketName = ?, createdAt = ?, source = ?, videoDuration = ?, " +
                        "userId = ?, quickHash = ?, originalAssetWidth = ?, originalAssetHeight = ?, " +
                        "originalAssetFileSize = ?, longitude = ?, latitude = ?, localUrl = ?, " +
                        "parentFolder = ?, contentType = ?, canUpload = ? WHERE quickHash = ?;"
        );

        // For each memorable the update runs first and the insert second. A memorable whose quick
        // hash is already stored gets its columns refreshed, and OR IGNORE on the insert makes
        // SQLite skip without error any row that would break a table constraint.
        for (Memorable memorable : localQueue) {
            // Positions 1 to 18 line up with the insert's 18 placeholders, so a new column must be
            // added to both binding blocks in the same position.
            bindNullableString(updateStatement, 1, memorable.getMemorableType());
            // modifiedAt is stamped with the current wall-clock time in milliseconds, not with a
            // value from the memorable.
            updateStatement.bindLong(2, System.currentTimeMillis());
            updateStatement.bindDouble(3, memorable.getAspectRatio());
            bindNullableString(updateStatement, 4, memorable.getBucketName());
            updateStatement.bindLong(5, memorable.getCapturedAt());
            bindNullableString(updateStatement, 6, memorable.getSource());
            updateStatement.bindLong(7, memorable.getVideoDuration());
            updateStatement.bindLong(8, memorable.getUserId());
            // Position 9 writes back the same quick hash that the WHERE clause matches, so the key
            // column of an updated row keeps its value.
            bindNullableString(updateStatement, 9, memorable.getOriginalAssetQuickHash());
            updateStatement.bindLong(10, memorable.getOriginalAssetWidth());
            updateStatement.bindLong(11, memorable.getOriginalAssetHeight());
            updateStatement.bindLong(12, memorable.getOriginalAssetFileSize());
            updateStatement.bindDouble(13, memorable.getLongitude());
            updateStatement.bindDouble(14, memorable.getLatitude());
            bindNullableString(updateStatement, 15, memorable.getLocalAssetUrl());
            bindNullableString(updateStatement, 16, memorable.getParentFolder());
            bindNullableString(updateStatement, 17, memorable.getContentType());
            // SQLite has no boolean type, so canUpload is stored as 1 or 0.
            updateStatement.bindLong(18, memorable.canUpload() ? 1 : 0);
            // A null quick hash binds NULL, and quickHash = NULL is never true in SQL, so such a
            // memorable updates nothing and only the insert below can add it.
            bindNullableString(updateStatement, QUICKHASH_BIND_INDEX, memorable.getOriginalAssetQuickHash());

            // The returned count of changed rows is not used; zero just means no row carried this
            // quick hash.
            updateStatement.executeUpdateDelete();
            // Resets every parameter to NULL so that nothing from this memorable carries into the
            // next one's bindings.
            updateStatement.clearBindings();

            bindNullableString(insertStatement, 1, memorable.getMemorableType());
            insertStatement.bindLong(2, System.currentTimeMillis());
            insertStatement.bindDouble(3, memorable.getAspectRatio());
            bindNullableString(insertStatement, 4, memorable.getBucketName());
            insertStatement.bindLong(5, memorable.getCapturedAt());
            bindNullableString(insertStatement, 6, memorable.getSource());
            insertStatement.bindLong(7, memorable.getVideoDuration());
            insertStatement.bindLong(8, memorable.getUserId());
            bindNullableString(insertStatement, 9, memorable.getOriginalAssetQuickHash());
            insertStatement.bindLong(10, memorable.getOriginalAssetWidth());
            insertStatement.bindLong(11, memorable.getOriginalAssetHeight());
            insertStatement.bindLong(12, memorable.getOriginalAssetFileSize());
            insertStatement.bindDouble(13, memorable.getLongitude());
            insertStatement.bindDouble(14, memorable.getLatitude());
            bindNullableString(insertStatement, 15, memorable.getLocalAssetUrl());
            bindNullableString(insertStatement, 16, memorable.getParentFolder());
            bindNullableString(insertStatement, 17, memorable.getContentType());
            insertStatement.bindLong(18, memorable.canUpload() ? 1 : 0);

            // Returns the new rowid, or -1 when OR IGNORE skipped the row; the value is not used.
            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }
        // Marked successful only after every memorable has gone through both statements.
        db.setTransactionSuccessful();
        } finally {
            // The null checks cover a failure while compiling, when one or both statements were
            // never created.
            if (updateStatement != null) updateStatement.close();
            if (insertStatement != null) insertStatement.close();
            db.endTransaction();
        }
        // Reached only after a commit, because an exception skips it. StorIO observers of the
        // memorables table re-query first, then observers of the memorables content URI are told.
        storIOSQLite.lowLevel().notifyAboutChanges(Changes.newInstance("memorables"));
        storIOContentResolver.lowLevel().contentResolver().notifyChange(EverstoreContract.buildUri(EverstoreContract.getMemorablesPath()), null);
    }

    /**
     * Inserts remote memorables that had no local match. Unlike the local upsert, it takes
     * memorableId and the edit, hidden and asset flags from the remote values and leaves the
     * local-file columns such as bucketName and localUrl unset.
     */
    private void insertMemorables(Deque<com.dorvevo.c.memorables.Memorable> remotePatchQueue) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement insertStatement = null;
        try {

        // A plain INSERT without OR IGNORE throws on any constraint violation. That skips
        // setTransactionSuccessful, so the whole batch rolls back and the exception propagates out
        // of submitBlocking.
        insertStatement = db.compileStatement(
                "INSERT into " +
                        "memorables " +
                        "(memorableId, memorableType, modifiedAt, " +
                        "aspectRatio, createdAt, hasEdit, " +
                        "isHidden, userId, quickHash, hasOriginalAsset, hasActiveAsset) " +
                        "values (?, ?, ?, " +
                        "?, ?, ?, " +
                        "?, ?, ?, ?, ?);"
        );

        for (com.dorvevo.c.memorables.Memorable memorable : remotePatchQueue) {
            insertStatement.bindLong(1, memorable.getMemorableId());
            bindNullableString(insertStatement, 2, memorable.getType());
            insertStatement.bindLong(3, System.currentTimeMillis());
            insertStatement.bindDouble(4, memorable.getAspectRatio());
            insertStatement.bindLong(5, memorable.getCapturedAt());
            // isEdited and isHidden go straight into bindLong, so they return numbers, unlike the
            // two asset flags below, which are converted from booleans.
            insertStatement.bindLong(6, memorable.isEdited());
            insertStatement.bindLong(7, memorable.isHidden());
            // The attached User's id is used when a User object is present; otherwise the
            // memorable's own userId field is used.
            insertStatement.bindLong(8, memorable.getUser() != null ? memorable.getUser().getUserId() : memorable.getUserId());
            bindNullableString(insertStatement, 9, memorable.getOriginalAssetQuickHash());
            // Booleans are stored as 1 or 0.
            insertStatement.bindLong(10, memorable.isOriginalAsset() ? 1 : 0);
            insertStatement.bindLong(11, memorable.isActiveAsset() ? 1 : 0);

            insertStatement.executeInsert();
            insertStatement.clearBindings();
        }

        // Committed only when every remote memorable has been inserted.
        db.setTransactionSuccessful();
        } finally {
            if (insertStatement != null) insertStatement.close();
            db.endTransaction();
        }
        // Sent only after the commit, so observers re-query the memorables that are now visible.
        storIOSQLite.lowLevel().notifyAboutChanges(Changes.newInstance("memorables"));
        storIOContentResolver.lowLevel().contentResolver().notifyChange(EverstoreContract.buildUri(EverstoreContract.getMemorablesPath()), null);
    }

    /**
     * Writes back merged local memorables, matching on quick hash. It overwrites 24 columns,
     * including memorableId, favoriteCount and updatedAt, in one transaction, and it commits
     * before any insert of new remote memorables starts.
     */
    private void updateMemorables(List<Memorable> mergedMemorables) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int mergedMemorablesSize = mergedMemorables.size();
        db.beginTransaction();
        SQLiteStatement updateStatement = null;
        try {

        // The 24 SET placeholders come first, so the WHERE placeholder is the 25th; adding a SET
        // column shifts this index.
        final int QUICK_HASH_INDEX = 25;
        updateStatement = db
                .compileStatement("UPDATE memorables SET " +
                        "memorableId = ?, memorableType = ?, modifiedAt = ?, " +
                        "aspectRatio = ?, bucketName = ?, createdAt = ?, editedUrl = ?, " +
                        "favoriteCount = ?, hasEdit = ?, isHidden = ?, source = ?, " +
                        "videoDuration = ?, userId = ?, updatedAt = ?, quickHash = ?, " +
                        "originalAssetWidth = ?, originalAssetHeight = ?, originalAssetFileSize = ?," +
                        " hasOriginalAsset = ?, longitude = ?, latitude = ?, hasActiveAsset = ?," +
                        " localUrl = ?, contentType = ? " +
                        "WHERE quickHash = ?;");

        // Positions 1 to 24 follow the order of the SET clause exactly.
        for (int i = 0; i < mergedMemorablesSize; i++) {
            Memorable memorable = mergedMemorables.get(i);

            updateStatement.bindLong(1, memorable.getMemorableId());
            bindNullableString(updateStatement, 2, memorable.getMemorableType());
            updateStatement.bindLong(3, System.currentTimeMillis());
            updateStatement.bindDouble(4, memorable.getAspectRatio());
            bindNullableString(updateStatement, 5, memorable.getBucketName());
            updateStatement.bindLong(6, memorable.getCapturedAt());
            bindNullableString(updateStatement, 7, memorable.getEditedAssetUrl());
            updateStatement.bindLong(8, memorable.getFavoriteCount());
            updateStatement.bindLong(9, memorable.getHasEdits());
            updateStatement.bindLong(10, memorable.getHiddenValue());
            bindNullableString(updateStatement, 11, memorable.getSource());
            updateStatement.bindLong(12, memorable.getVideoDuration());
            updateStatement.bindLong(13, memorable.getUserId());
            updateStatement.bindLong(14, memorable.getUpdatedAt());
            bindNullableString(updateStatement, 15, memorable.getOriginalAssetQuickHash());
            updateStatement.bindLong(16, memorable.getOriginalAssetWidth());
            updateStatement.bindLong(17, memorable.getOriginalAssetHeight());
            updateStatement.bindLong(18, memorable.getOriginalAssetFileSize());
            updateStatement.bindLong(19, memorable.hasOriginalAsset() ? 1 : 0);
            updateStatement.bindDouble(20, memorable.getLongitude());
            updateStatement.bindDouble(21, memorable.getLatitude());
            updateStatement.bindLong(22, memorable.hasActiveAsset() ? 1 : 0);
            bindNullableString(updateStatement, 23, memorable.getLocalAssetUrl());
            bindNullableString(updateStatement, 24, memorable.getContentType());
            // bindString is called directly here and throws on null. The merged memorables all
            // come from rows matched by quickHash IN a list of string literals, which no NULL
            // quick hash matches, so each one has a hash.
            updateStatement.bindString(QUICK_HASH_INDEX, memorable.getOriginalAssetQuickHash());

            // The matched row count is ignored; the row was read moments earlier, so it normally
            // matches one row per quick hash.
            updateStatement.executeUpdateDelete();
            updateStatement.clearBindings();
        }

        db.setTransactionSuccessful();
        } finally {
            if (updateStatement != null) updateStatement.close();
            db.endTransaction();
        }
        storIOSQLite.lowLevel().notifyAboutChanges(Changes.newInstance("memorables"));
        storIOContentResolver.lowLevel().contentResolver().notifyChange(EverstoreContract.buildUri(EverstoreContract.getMemorablesPath()), null);
    }

    /**
     * bindString on a SQLiteStatement refuses null, so null strings go to bindNull and are stored
     * as SQL NULL. For example, a memorable with no bucket name gets NULL in bucketName instead of
     * throwing.
     */
    private void bindNullableString(SQLiteStatement statement, int position, String query) {
        if (query == null)
            statement.bindNull(position);
        else
            statement.bindString(position, query);
    }

    /**
     * Non-blocking submit for general use and non-time critical operations.
     *
     * @param storeOperation  The operation to run
     * @param <T>             The object class
     * @return An observable of the operation's result.
     */
    public <T> Observable<T> submit(StoreOperation<T> storeOperation) {
        // A raw type, so that each branch's differently typed StorIO observable fits. The caller's
        // T must match what the branch emits: the mapped object, a List for the batch and raw
        // reads, a Cursor for both cursor types, or an Integer for COUNT. A wrong T shows up as a
        // ClassCastException where the value is used.
        Observable observable;

        switch (storeOperation.type) {
            case READ_AND_PARSE:
                // StorIO get observables emit again after changes to the queried tables, including
                // the changes announced by the raw memorable writes.
                observable = storIOSQLite.get().object(storeOperation.objectClass)
                        .withQuery(storeOperation.query)
                        .prepare()
                        .asRxObservable();
                break;
            case BATCH_READ_AND_PARSE:
                observable = storIOSQLite.get().listOfObjects(storeOperation.objectClass)
                        .withQuery(storeOperation.query)
                        .prepare()
                        .asRxObservable();
                break;
            case RAW_QUERY_READ_AND_PARSE:
                // Uses the RawQuery field, not the structured query, for the same list mapping as
                // above.
                observable = storIOSQLite.get().listOfObjects(storeOperation.objectClass)
                        .withQuery(storeOperation.rawQuery)
                        .prepare()
                        .asRxObservable();
                break;
            case EXEC_SQL:
                observable = storIOSQLite.executeSQL().withQuery(storeOperation.rawQuery)
                        .prepare()
                        .asRxObservable();
                break;
            case CURSOR:
                // Emits a Cursor that the subscriber must close.
                observable = storIOSQLite.get().cursor()
                        .withQuery(storeOperation.query)
                        .prepare()
                        .asRxObservable();
                break;
            case CURSOR_RAW_QUERY:
                observable = storIOSQLite.get().cursor()
                        .withQuery(storeOperation.rawQuery)
                        .prepare()
                        .asRxObservable();
                break;
            case COUNT:
                // Emits the number of rows that the query matches.
                observable = storIOSQLite.get().numberOfResults()
                        .withQuery(storeOperation.query)
                        .prepare()
                        .asRxObservable();
                break;
            default:
                // Write types such as PUT and BATCH_PUT have no non-blocking branch and throw
                // here.
                throw new UnsupportedOperationException(storeOperation.type + " is not supported by SQLEngine.submit()");
        }
        return observable;
    }

    /**
     * Offers only the list read and the cursor read on the content resolver path. The list read
     * relies on the Memorable or Story mapping registered in initContentResolver.
     */
    public <T> Observable<T> submitContentResolver(TypedRequest storeOperation) {
        Observable observable;
        switch (storeOperation.getType()) {
            case BATCH_READ_AND_PARSE:
                observable = storIOContentResolver.get().listOfObjects(storeOperation.getObjectClass())
                        .withQuery(storeOperation.getStorioQuery())
                        .prepare()
                        .asRxObservable();
                break;
            case CURSOR_RAW_QUERY:
                observable = storIOContentResolver.get().cursor()
                        .withQuery(storeOperation.getStorioQuery())
                        .prepare()
                        .asRxObservable();
                break;
            default:
                throw new UnsupportedOperationException(storeOperation.getType() + " is not supported by SQLEngine.submit()");
        }
        return observable;
    }

    /**
     * Runs single reads, puts and cursor reads on the content resolver synchronously. Both put
     * types return null, and a returned Cursor must be closed by the caller.
     */
    public Object submitContentResolverBlocking(TypedRequest storeOperation) {
        Object response;
        switch (storeOperation.type) {
            case READ_AND_PARSE:
                response = storIOContentResolver.get().object(storeOperation.objectClass)
                        .withQuery(storeOperation.storioQuery)
                        .prepare()
                        .executeAsBlocking();
                break;
            case PUT:
                storIOContentResolver.put().object(storeOperation.value).prepare().executeAsBlocking();
                response = null;
                break;
            case BATCH_PUT:
                // value must be a Collection, or this cast throws ClassCastException.
                storIOContentResolver.put().objects((Collection<?>) storeOperation.value).prepare().executeAsBlocking();
                response = null;
                break;
            case CURSOR_RAW_QUERY:
                response = storIOContentResolver.get().cursor()
                        .withQuery(storeOperation.getStorioQuery())
                        .prepare()
                        .executeAsBlocking();
                break;
            default:
                throw new UnsupportedOperationException(storeOperation.type + " is not supported by SQLEngine.submitBlocking()");
        }
        return response;
    }

    /**
     * Looks up the quick hashes of the remote memorables in the local database, merges the remote
     * memorables that already exist locally and returns the ones that were not found.
     *
     * @param remoteQueue A queue that contains unmerged remote memorables
     * @return the remote memorables that don't exist in the local database yet.
     */
    private Deque<com.dorvevo.c.memorables.Memorable> queryMemorablesByQuickHash(Deque<com.dorvevo.c.memorables.Memorable> remoteQueue) {
        // Builds the IN list by hand. sqlEscapeString wraps each hash in single quotes and doubles
        // any quote inside it, so the hashes ab and c'd give ('ab', 'c''d').
        StringBuilder where;

        // An empty queue produces the list (), which SQLite accepts and which matches no row;
        // submitBlocking checks for an empty queue before calling this.
        if (remoteQueue.isEmpty()) {
            where = new StringBuilder(2);
            where.append("()");
        } else {
            // Capacity estimate: 32 characters per quick hash plus separators and parentheses.
            where = new StringBuilder(32 * remoteQueue.size() + 2 + remoteQueue.size() - 1);
            where.append("(")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(remoteQueue.getFirst().getOriginalAssetQuickHash())));
            // The first hash was appended before the loop, so the flag skips it once and each
            // later hash is prefixed with a comma and a space.
            boolean first = true;
            for (com.dorvevo.c.memorables.Memorable m : remoteQueue) {
                if (first) {
                    first = false;
                    continue;
                }
                where.append(", ")
                        .append(DatabaseUtils.sqlEscapeString(String.valueOf(m.getOriginalAssetQuickHash())));
            }
            where.append(")");
        }

        // Selects every column so that memorableMapper can build complete Memorable objects from
        // the matched rows.
        RawQuery query = RawQuery.builder().query("SELECT * FROM memorables WHERE quickHash IN " + where.toString()).build();
        // Runs blocking and outside any transaction, before the update and insert transactions
        // begin.
        Cursor existingMemorablesCursor = storIOSQLite.get().cursor().withQuery(query).prepare().executeAsBlocking();
        // The cursor is closed in the finally block even if the merge, or the update that the
        // merge triggers, throws.
        try {
            return mergeRemoteMemorables(remoteQueue, existingMemorablesCursor);
        } finally {
            existingMemorablesCursor.close();
        }
    }

    /**
     * Splits the remote queue against the local rows. Matched memorables take the remote asset and
     * hidden flags, and the remote id if theirs is missing, and are written by updateMemorables;
     * unmatched ones are returned. Example: remote hashes A, B, C with local rows for A and C
     * update A and C and return B.
     */
    private Deque<com.dorvevo.c.memorables.Memorable> mergeRemoteMemorables(Deque<com.dorvevo.c.memorables.Memorable> remoteQueue, Cursor existingMemorablesCursor) {
        int remoteQueueSize = remoteQueue.size();
        Log.d(TAG, "Remote memorables list size: " + remoteQueueSize);

        // If the remote memorables query has no shared quickhashes move on.
        if (existingMemorablesCursor.getCount() == 0) return remoteQueue;
        int localMemorablesSize = existingMemorablesCursor.getCount();
        // The capacity is only a starting size; ArrayDeque grows as needed.
        Deque<com.dorvevo.c.memorables.Memorable> localPatchQueue = new ArrayDeque<>(remoteQueueSize / 2);
        // Keyed by quick hash. If two local rows share a hash, the later row in the cursor
        // replaces the earlier one in the map.
        Map<String, Memorable> localMemorables = new HashMap<>(localMemorablesSize);

        for (int i = 0; i < localMemorablesSize; i++) {
            // The mapper reads whichever row the cursor points at, so the cursor is moved to each
            // position before mapping.
            existingMemorablesCursor.moveToPosition(i);
            Memorable memorable = memorableMapper.mapFromCursor(existingMemorablesCursor);
            localMemorables.put(memorable.getOriginalAssetQuickHash(), memorable);
        }
        List<Memorable> mergedMemorables = new ArrayList<>();

        // Counts down from the original size, so each remote memorable is taken off the front
        // exactly once and remoteQueue ends up empty.
        while (remoteQueueSize > 0) {
            com.dorvevo.c.memorables.Memorable m = remoteQueue.peekFirst();
            // Two remote memorables with the same hash both resolve to the same local object,
            // which is then added to the merged list twice and updated twice.
            if (localMemorables.containsKey(m.getOriginalAssetQuickHash())) {
                Memorable currentMemorable = localMemorables.get(m.getOriginalAssetQuickHash());
                // Only the active-asset, original-asset and hidden flags come from the remote
                // memorable; all other local columns keep their stored values.
                currentMemorable.setHasActiveAsset(m.isActiveAsset());
                currentMemorable.setHasOriginalAsset(m.isOriginalAsset());
                currentMemorable.setHidden(m.isHidden());

                // Set the memorableId with the remote memorable ID only if we do not already have a valid ID set.
                if(currentMemorable.getMemorableId() <= 0) {
                    currentMemorable.setMemorableId(m.getMemorableId());
                }
                remoteQueue.removeFirst();
                mergedMemorables.add(currentMemorable);
            } else {
                // Unmatched remote memorables keep their original order in the returned deque.
                localPatchQueue.addLast(remoteQueue.removeFirst());
            }
            remoteQueueSize--;
        }
        Log.d(TAG, "New and unmerged memorables: " + localPatchQueue.size() + ", found and merged: " + mergedMemorables.size() + " memorables. Total memorable database count: " + localMemorablesSize);

        // With no matches, this step runs no update and sends no notification.
        if (mergedMemorables.size() > 0) {
            updateMemorables(mergedMemorables);
        }

        return localPatchQueue;
    }

    /**
     * Maps the cursor's current row with the SQLite get resolver registered for cls, and returns
     * null when the class has no SQLite mapping. The caller must position the cursor first and
     * keeps ownership of it.
     */
    public <T> T parseCursor(Cursor cursor, Class<T> cls) {
        SQLiteTypeMapping<T> typeMapping = storIOSQLite.lowLevel().typeMapping(cls);
        return typeMapping == null ? null : typeMapping.getResolver().mapFromCursor(cursor);
    }

    public void close() {
        dbHelper.clearAllTables();
    }
}
