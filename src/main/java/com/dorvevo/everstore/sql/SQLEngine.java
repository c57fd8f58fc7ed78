/*
 * Runs every database operation for the store through one StorIOSQLite instance built over a
 * DatabaseHelper, with put, get and delete resolvers registered for seven model classes. Callers
 * pass an Action and its actionType picks the operation: submitBlocking runs it on the calling
 * thread and returns a value or null, while submit returns an Rx Observable for read-style
 * operations. Memorable sync actions bypass StorIO and write through compiled SQLite statements in
 * one transaction each. Remote sync first loads the local rows that share a quick hash, updates
 * those rows and inserts only the rest. After these direct writes StorIO is told the memorables
 * table changed, so its observers re-query.
 */
package com.dorvevo.everstore.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.AlbumContributorRelation;
import com.dorvevo.evermodels.AlbumContributorRelationStorIOSQLiteGetResolver;
import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evermodels.AlbumMemorableRelationStorIOSQLiteGetResolver;
import com.dorvevo.evermodels.AlbumStorIOSQLiteGetResolver;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.MemorableStorIOSQLiteGetResolver;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.StoryRelationship;
import com.dorvevo.evermodels.StoryRelationshipStorIOSQLiteGetResolver;
import com.dorvevo.evermodels.User;
import com.dorvevo.evermodels.UserStorIOSQLiteGetResolver;
import com.dorvevo.everstore.Action;
import com.dorvevo.everstore.resolvers.AlbumContributorDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumContributorRelationAuditablePutResolver;
import com.dorvevo.everstore.resolvers.AlbumDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumMemorableDeleteResolver;
import com.dorvevo.everstore.resolvers.AlbumMemorableRelationAuditablePutResolver;
import com.dorvevo.everstore.resolvers.AlbumPutResolver;
import com.dorvevo.everstore.resolvers.MemorableDeleteResolver;
import com.dorvevo.everstore.resolvers.MemorablePutResolver;
import com.dorvevo.everstore.resolvers.StoryDeleteResolver;
import com.dorvevo.everstore.resolvers.StoryGetResolver;
import com.dorvevo.everstore.resolvers.StoryPutResolver;
import com.dorvevo.everstore.resolvers.StoryRelationshipDeleteResolver;
import com.dorvevo.everstore.resolvers.StoryRelationshipPutResolver;
import com.dorvevo.everstore.resolvers.UserAuditablePutResolver;
import com.dorvevo.everstore.resolvers.UserDeleteResolver;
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

import rx.Observable;

/**
 *
 * Using StorIOSQLite to do CRUD operations on the backing store
 *
 */
public class SQLEngine {
    /**
     * Log tag used by the merge step's debug output.
     */
    private static final String TAG = SQLEngine.class.getSimpleName();

    /**
     * Assigned only in setupStorIO, which both constructors call, so it is set before any submit
     * call can run.
     */
    StorIOSQLite storIOSQLite;
    /**
     * Kept so the batch insert and update paths can open the writable database directly, outside
     * StorIO.
     */
    private DatabaseHelper databaseHelper;

    /**
     * The same instance is registered in the Memorable mapping and reused by mergeRemoteMemorables
     * to turn cursor rows into Memorable objects.
     */
    private MemorableStorIOSQLiteGetResolver memorableStorIOSQLiteGetResolver;

    /**
     * Creates its own DatabaseHelper from the context; the setup is the same as the injecting
     * constructor.
     */
    public SQLEngine(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        setupStorIO(databaseHelper);
    }

    /**
     * Accepts a DatabaseHelper from the caller instead of creating one; everything else is set up
     * as in the context constructor.
     */
    @SuppressWarnings("unused")
    public SQLEngine(DatabaseHelper injectedDatabaseHelper) {
        setupStorIO(injectedDatabaseHelper);
    }

    /**
     * Stores the helper, enables write-ahead logging so reads can run while a write is in
     * progress, then builds StorIO with one type mapping per model class.
     */
    private void setupStorIO(DatabaseHelper injectedDatabaseHelper) {
        this.databaseHelper = injectedDatabaseHelper;
        this.databaseHelper.setWriteAheadLoggingEnabled(true);

        // storIOSQLite is assigned only inside this block, so the check keeps a second call from
        // building a second instance.
        if (storIOSQLite == null) {
            memorableStorIOSQLiteGetResolver = new MemorableStorIOSQLiteGetResolver();
            StoryGetResolver storyGetResolver = new StoryGetResolver();

            // StorIO picks the mapping by the runtime class of the object or the requested class.
            // Put, get or delete on any class not registered here finds no mapping, and
            // mapFromCursor returns null for it.
            storIOSQLite = DefaultStorIOSQLite.builder()
                    .sqliteOpenHelper(injectedDatabaseHelper)
                    .addTypeMapping(
                            Memorable.class,
                            SQLiteTypeMapping.<Memorable>builder()
                                    .putResolver(new MemorablePutResolver())
                                    .getResolver(memorableStorIOSQLiteGetResolver)
                                    .deleteResolver(new MemorableDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            Album.class,
                            SQLiteTypeMapping.<Album>builder()
                                    .putResolver(new AlbumPutResolver())
                                    .getResolver(new AlbumStorIOSQLiteGetResolver())
                                    .deleteResolver(new AlbumDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            AlbumMemorableRelation.class,
                            SQLiteTypeMapping.<AlbumMemorableRelation>builder()
                                    .putResolver(new AlbumMemorableRelationAuditablePutResolver())
                                    .getResolver(new AlbumMemorableRelationStorIOSQLiteGetResolver())
                                    .deleteResolver(new AlbumMemorableDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            AlbumContributorRelation.class,
                            SQLiteTypeMapping.<AlbumContributorRelation>builder()
                                    .putResolver(new AlbumContributorRelationAuditablePutResolver())
                                    .getResolver(new AlbumContributorRelationStorIOSQLiteGetResolver())
                                    .deleteResolver(new AlbumContributorDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            StoryRelationship.class,
                            SQLiteTypeMapping.<StoryRelationship>builder()
                                    .putResolver(new StoryRelationshipPutResolver())
                                    .getResolver(new StoryRelationshipStorIOSQLiteGetResolver())
                                    .deleteResolver(new StoryRelationshipDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            Story.class,
                            SQLiteTypeMapping.<Story>builder()
                                    .putResolver(new StoryPutResolver())
                                    .getResolver(storyGetResolver)
                                    .deleteResolver(new StoryDeleteResolver())
                                    .build()
                    )
                    .addTypeMapping(
                            User.class,
                            SQLiteTypeMapping.<User>builder()
                                    .putResolver(new UserAuditablePutResolver())
                                    .getResolver(new UserStorIOSQLiteGetResolver())
                                    .deleteResolver(new UserDeleteResolver())
                                    .build()
                    )
                    .build();

            // The resolver gets the StorIO instance only after build() returns, because the
            // instance does not exist yet when the resolver is created above.
            storyGetResolver.setStorIO(storIOSQLite);
        }
    }

    /**
     * Returns one object for READ_AND_PARSE, a list for BATCH_READ_AND_PARSE and
     * RAW_QUERY_READ_AND_PARSE, and null for every write and sync type. Any other actionType
     * throws UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    public Object submitBlocking(Action action) {
        Object returnObject;
        switch (action.actionType) {
            // A single-object read. An IndexOutOfBoundsException from the query is turned into a
            // null result instead of reaching the caller.
            case READ_AND_PARSE:
                try {
                    returnObject = storIOSQLite.get()
                            .object(action.typeParameterClass)
                            .withQuery(action.query)
                            .prepare()
                            .executeAsBlocking();
                } catch (IndexOutOfBoundsException e) {
                    // Treated as no result
                    returnObject = null;
                }
                break;

            // Uses the structured query in action.query, while the raw-query case below uses
            // action.rawQuery; only the field that matches the type needs to be set.
            case BATCH_READ_AND_PARSE:
                returnObject = storIOSQLite.get()
                        .listOfObjects(action.typeParameterClass)
                        .withQuery(action.query)
                        .prepare()
                        .executeAsBlocking();
                break;

            case RAW_QUERY_READ_AND_PARSE:
                returnObject = storIOSQLite.get()
                        .listOfObjects(action.typeParameterClass)
                        .withQuery(action.rawQuery)
                        .prepare()
                        .executeAsBlocking();
                break;

            // The class of action.data must be one of the mapped model classes for StorIO to find
            // a put resolver.
            case PUT:
                storIOSQLite.put()
                        .object(action.data)
                        .prepare()
                        .executeAsBlocking();
                returnObject = null;
                break;

            // action.data must be a Collection, otherwise the cast throws ClassCastException. With
            // useTransaction, all objects are written or none are.
            case BATCH_PUT:
                storIOSQLite.put()
                        .objects((Collection<?>) action.data)
                        .useTransaction(true)
                        .prepare()
                        .executeAsBlocking();
                returnObject = null;
                break;

            // Deletes each object with its class's delete resolver, inside one transaction.
            case BATCH_DELETE:
                storIOSQLite.delete()
                        .objects((Collection<?>) action.data)
                        .useTransaction(true)
                        .prepare()
                        .executeAsBlocking();
                returnObject = null;
                break;

            // Inserts every added asset as a new row, with no lookup of existing rows. The cast to
            // Deque<Memorable> is unchecked, so a different element type fails only when the
            // elements are read.
            case LOCAL_SYNC:
                Deque<Memorable> localMemorablesList = (Deque<Memorable>) action.syncResult.getAddedAssets();
                batchInsertMemorables(localMemorablesList);
                returnObject = null;
                break;

            // Remote sync is update-or-insert keyed on quick hash.
            case REMOTE_SYNC:
                Deque<Memorable> remoteMemorablesList = (Deque<Memorable>) action.syncResult.getAddedAssets();
                // An empty deque returns early, so the merge never runs the lookup query with no
                // hashes.
                if (remoteMemorablesList.size() == 0) {
                    returnObject = null;
                    break;
                }

                // The merge removes every element from remoteMemorablesList, so the sync result's
                // deque is empty afterwards. It returns only the memorables that have no local
                // row.
                Deque<Memorable> unmergedMemorables = mergeRemoteMemorables(remoteMemorablesList);
                if (unmergedMemorables.isEmpty()) {
                    returnObject = null;
                    break;
                }

                batchInsertMemorables(unmergedMemorables);
                returnObject = null;
                break;

            // Puts the added assets through their StorIO put resolvers in one transaction. They
            // may be of any mapped type.
            case OTHER_SYNC:
                storIOSQLite.put()
                        .objects(action.syncResult.getAddedAssets())
                        .useTransaction(true)
                        .prepare()
                        .executeAsBlocking();
                returnObject = null;
                break;

            default:
                throw new UnsupportedOperationException(action.actionType + " is not supported by SQLEngine.submitBlocking()");
        }
        return returnObject;
    }

    /**
     * Writes every memorable in one transaction with one compiled INSERT reused for each row. If
     * any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back all
     * rows. The change notification at the end is then never reached.
     */
    private void batchInsertMemorables(Deque<Memorable> memorablesList) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        database.beginTransaction();
        try {
        // The 23 column names and 23 placeholders are paired by position with the bind indexes
        // below. Adding a column means changing the column list, the placeholders and the binds
        // together.
        SQLiteStatement insertStatement = database.compileStatement(
                "INSERT into memorables (memorableId, memorableType, modifiedAt, aspectRatio, bucketName, " +
                        "createdAt, editedUrl, favoriteCount, hasEdit, isHidden, source, videoDuration, userId, updatedAt, " +
                        "quickHash, originalAssetWidth, originalAssetHeight, originalAssetFileSize, hasOriginalAsset, " +
                        "longitude, latitude, hasActiveAsset, localUrl) values " +
                        "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);"
        );
        try {
        for (Memorable memorable : memorablesList) {
            insertStatement.bindLong(1, memorable.getMemorableId());
            bindStringOrNull(insertStatement, 2, memorable.getMemorableType());
            // modifiedAt is always the write time, not a value taken from the model.
            insertStatement.bindLong(3, System.currentTimeMillis());
            insertStatement.bindDouble(4, memorable.getAspectRatio());
            bindStringOrNull(insertStatement, 5, memorable.getBucketName());
            // The createdAt column is filled from the capture time.
            insertStatement.bindLong(6, memorable.getCapturedAt());
            bindStringOrNull(insertStatement, 7, memorable.getEditedAssetURL());
            insertStatement.bindLong(8, memorable.getFavoriteCount());
            insertStatement.bindLong(9, memorable.getHasEdits());
            insertStatement.bindLong(10, memorable.getIsHidden());
            bindStringOrNull(insertStatement, 11, memorable.getImageSource());
            insertStatement.bindLong(12, memorable.getVideoDuration());
            // Takes the id of the attached User when there is one, otherwise the memorable's own
            // userId.
            insertStatement.bindLong(13, memorable.getUser() != null ? memorable.getUser().userId : memorable.getUserId());
            insertStatement.bindLong(14, memorable.getUpdatedAt());
            bindStringOrNull(insertStatement, 15, memorable.getOriginalAssetQuickHash());
            insertStatement.bindLong(16, memorable.getOriginalAssetWidth());
            insertStatement.bindLong(17, memorable.getOriginalAssetHeight());
            insertStatement.bindLong(18, memorable.getOriginalAssetFileSize());
            // Booleans are stored as 1 or 0.
            insertStatement.bindLong(19, memorable.hasOriginalAsset() ? 1 : 0);
            insertStatement.bindDouble(20, memorable.getLongitude());
            insertStatement.bindDouble(21, memorable.getLatitude());
            insertStatement.bindLong(22, memorable.hasActiveAsset() ? 1 : 0);
            bindStringOrNull(insertStatement, 23, memorable.getLocalAssetURL());

            insertStatement.executeInsert();
            // Resets all parameters so the next row starts from unbound values.
            insertStatement.clearBindings();
        }
        } finally {
            // The statement is closed even when an insert throws, before the outer finally ends
            // the transaction.
            insertStatement.close();
        }

        // Reached only after every row is inserted; endTransaction below then commits instead of
        // rolling back.
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // The rows were written outside StorIO, so notify it about the changes here.
        storIOSQLite.internal().notifyAboutChanges(Changes.newInstance("memorables"));
    }

    /**
     * Updates existing rows matched by quick hash, with the same 23 bindings as the insert plus
     * the quick hash again as the WHERE value. A memorable whose hash matches no row changes
     * nothing. The transaction and notification rules are the same as for the insert.
     */
    private void batchUpdateMemorables(List<Memorable> memorablesList) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        // The size is read once because the loop indexes into the List.
        final int size = memorablesList.size();
        database.beginTransaction();
        try {
        SQLiteStatement updateStatement = database.compileStatement(
                "UPDATE memorables SET memorableId = ?, memorableType = ?, modifiedAt = ?, aspectRatio = ?, bucketName = ?, " +
                        "createdAt = ?, editedUrl = ?, favoriteCount = ?, hasEdit = ?, isHidden = ?, source = ?, videoDuration = ?, userId = ?, updatedAt = ?, " +
                        "quickHash = ?, originalAssetWidth = ?, originalAssetHeight = ?, originalAssetFileSize = ?, hasOriginalAsset = ?, " +
                        "longitude = ?, latitude = ?, hasActiveAsset = ?, localUrl = ? " +
                        "WHERE quickHash = ?;"
        );
        try {
        for (int i = 0; i < size; i++) {
            Memorable memorable = memorablesList.get(i);

            updateStatement.bindLong(1, memorable.getMemorableId());
            bindStringOrNull(updateStatement, 2, memorable.getMemorableType());
            // Overwrites modifiedAt with the current time on every updated row.
            updateStatement.bindLong(3, System.currentTimeMillis());
            updateStatement.bindDouble(4, memorable.getAspectRatio());
            bindStringOrNull(updateStatement, 5, memorable.getBucketName());
            updateStatement.bindLong(6, memorable.getCapturedAt());
            bindStringOrNull(updateStatement, 7, memorable.getEditedAssetURL());
            updateStatement.bindLong(8, memorable.getFavoriteCount());
            updateStatement.bindLong(9, memorable.getHasEdits());
            updateStatement.bindLong(10, memorable.getIsHidden());
            bindStringOrNull(updateStatement, 11, memorable.getImageSource());
            updateStatement.bindLong(12, memorable.getVideoDuration());
            updateStatement.bindLong(13, memorable.getUser() != null ? memorable.getUser().userId : memorable.getUserId());
            updateStatement.bindLong(14, memorable.getUpdatedAt());
            bindStringOrNull(updateStatement, 15, memorable.getOriginalAssetQuickHash());
            updateStatement.bindLong(16, memorable.getOriginalAssetWidth());
            updateStatement.bindLong(17, memorable.getOriginalAssetHeight());
            updateStatement.bindLong(18, memorable.getOriginalAssetFileSize());
            updateStatement.bindLong(19, memorable.hasOriginalAsset() ? 1 : 0);
            updateStatement.bindDouble(20, memorable.getLongitude());
            updateStatement.bindDouble(21, memorable.getLatitude());
            updateStatement.bindLong(22, memorable.hasActiveAsset() ? 1 : 0);
            bindStringOrNull(updateStatement, 23, memorable.getLocalAssetURL());
            // Parameter 24 is the WHERE key. bindString rejects null, so each memorable here must
            // have a non-null quick hash.
            updateStatement.bindString(24, memorable.getOriginalAssetQuickHash());

            // The affected-row count is ignored, so duplicate or missing rows are not reported.
            updateStatement.executeUpdateDelete();
            updateStatement.clearBindings();
        }
        } finally {
            updateStatement.close();
        }

        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // The rows were written outside StorIO, so notify it about the changes here.
        storIOSQLite.internal().notifyAboutChanges(Changes.newInstance("memorables"));
    }

    /**
     * SQLiteStatement.bindString does not accept null, so null values are bound as SQL NULL
     * instead.
     */
    private void bindStringOrNull(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Builds a StorIO Observable that runs the query when subscribed and runs it again when StorIO
     * is notified of changes to the queried tables. Here READ_AND_PARSE also emits a list, unlike
     * in submitBlocking. Any other actionType throws UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> submit(Action<T> action) {
        Observable observable;
        switch (action.actionType) {
            case BATCH_READ_AND_PARSE:
            case READ_AND_PARSE:
                observable = storIOSQLite.get()
                        .listOfObjects(action.typeParameterClass)
                        .withQuery(action.query)
                        .prepare()
                        .asRxObservable();
                break;

            case RAW_QUERY_READ_AND_PARSE:
                observable = storIOSQLite.get()
                        .listOfObjects(action.typeParameterClass)
                        .withQuery(action.rawQuery)
                        .prepare()
                        .asRxObservable();
                break;

            // Emits the raw Cursor instead of mapped objects. Rows can be converted with
            // mapFromCursor.
            case CURSOR:
                observable = storIOSQLite.get().cursor()
                        .withQuery(action.query)
                        .prepare()
                        .asRxObservable();
                break;

            case CURSOR_RAW_QUERY:
                observable = storIOSQLite.get().cursor()
                        .withQuery(action.rawQuery)
                        .prepare()
                        .asRxObservable();
                break;

            // Emits the number of rows that match the query.
            case COUNT:
                observable = storIOSQLite.get()
                        .numberOfResults()
                        .withQuery(action.query)
                        .prepare()
                        .asRxObservable();
                break;

            default:
                throw new UnsupportedOperationException(action.actionType + " is not supported by SQLEngine.submit()");
        }
        return observable;
    }

    /**
     * Collects each remote quick hash into an array of the same size and builds an IN query from
     * them. For example, hashes a, b and c give "SELECT * FROM memorables WHERE quickHash IN ('a',
     * 'b', 'c')". The cursor is closed in finally even if the merge throws.
     */
    private Deque<Memorable> mergeRemoteMemorables(Deque<Memorable> remoteMemorablesList) {
        int idCount = 0;
        String[] query = new String[remoteMemorablesList.size()];
        for (Memorable memorable : remoteMemorablesList) {
            String id = memorable.getOriginalAssetQuickHash();
            query[idCount++] = id;
        }

        String idsForQuery = buildInClause(query);
        RawQuery rawQuery = RawQuery.builder()
                .query("SELECT * FROM memorables WHERE quickHash IN " + idsForQuery)
                .build();

        Cursor cursor = storIOSQLite.get().cursor()
                .withQuery(rawQuery)
                .prepare()
                .executeAsBlocking();

        // We're doing a try/finally here to make sure this cursor resource gets closed
        try {
            return mergeRemoteMemorables(remoteMemorablesList, cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns "()" for an empty array. REMOTE_SYNC returns early on an empty list, so that path
     * never reaches this.
     */
    private String buildInClause(String[] fields) {
        if (fields.length == 0) {
            return "()";
        }
        // Estimated capacity: 32 characters per quoted value, plus parentheses and separators
        int length = (32 * fields.length) + (2 + fields.length - 1);

        // Values are written as SQL string literals with embedded quotes escaped
        StringBuilder res = new StringBuilder(length);
        // Each value is quoted and any single quote doubled, so ["ab", "c'd"] becomes ('ab',
        // 'c''d'). String.valueOf turns a null entry into the literal 'null'. The initial capacity
        // is only a hint, for example 100 for three values, and the builder grows past it.
        res.append("(").append("'").append(String.valueOf(fields[0]).replace("'", "''")).append("'");
        for (int i = 1; i < fields.length; ++i) {
            res.append(", ").append("'").append(String.valueOf(fields[i]).replace("'", "''")).append("'");
        }
        res.append(")");

        return res.toString();
    }

    /**
     * Returns the remote memorables that have no local row. If the cursor has no rows, the same
     * deque comes back untouched and every element gets inserted.
     */
    private Deque<Memorable> mergeRemoteMemorables(Deque<Memorable> remoteMemorablesList, Cursor localMemorableCursor) {
        final int remoteMemorablesSize = remoteMemorablesList.size();
        Log.d(TAG, "Remote memorables list size: " + remoteMemorablesSize);

        // Nothing to merge if none of the remote memorables are stored locally
        if (localMemorableCursor.getCount() == 0) {
            return remoteMemorablesList;
        }

        int memorablesInDBCount = localMemorableCursor.getCount();
        // Capacity is only a starting guess; ArrayDeque grows as needed.
        Deque<Memorable> unmergedMemorables = new ArrayDeque<>(remoteMemorablesSize/2);
        HashMap<String, Memorable> localMemorablesForHashQueryMap = new HashMap<>(memorablesInDBCount);

        // Maps each local row by quick hash. If two local rows share a hash, the later one
        // replaces the earlier one in the map.
        for (int i = 0; i < memorablesInDBCount; i++) {
            localMemorableCursor.moveToPosition(i);
            Memorable localMemorable = memorableStorIOSQLiteGetResolver.mapFromCursor(localMemorableCursor);
            localMemorablesForHashQueryMap.put(localMemorable.getOriginalAssetQuickHash(), localMemorable);
        }

        List<Memorable> mergedMemorables = new ArrayList<>();
        // Runs exactly the original size times and removes the head on every pass, so peekFirst
        // always sees the next unprocessed element and the deque ends empty. Example: remote [a,
        // b, c] with only b stored locally gives unmerged [a, c] and merged [b].
        for (int i = remoteMemorablesSize; i > 0; i--) {
            Memorable memorable = remoteMemorablesList.peekFirst();
            String quickHash = memorable.getOriginalAssetQuickHash();
            // Remote entries that share a hash update the same local object, and that object is
            // added to the list once per entry.
            if (localMemorablesForHashQueryMap.containsKey(quickHash)) {
                Memorable memorableSQLDefault = localMemorablesForHashQueryMap.get(quickHash);
                // Only the active-asset flag, original-asset flag and hidden flag are copied from
                // the remote memorable; the local row keeps its other fields.
                memorableSQLDefault.setHasActiveAsset(memorable.hasActiveAsset());
                memorableSQLDefault.setHasOriginalAsset(memorable.hasOriginalAsset());
                memorableSQLDefault.setIsHidden(memorable.getIsHidden());

                // A local id of zero or less counts as missing and takes the remote id. Both
                // branches drop the remote head.
                if (memorableSQLDefault.getMemorableId() <= 0) {
                    // Update this Memorable's primary ID if missing
                    memorableSQLDefault.setMemorableId(memorable.getMemorableId());
                    remoteMemorablesList.removeFirst(); // Corresponding remote Memorable in remoteMemorablesList needs to be removed
                } else {
                    // Remove the corresponding remote Memorable in remoteMemorablesList
                    remoteMemorablesList.removeFirst();
                }
                mergedMemorables.add(memorableSQLDefault);
            } else {
                // Not stored locally yet; keep it for insertion
                unmergedMemorables.addLast(remoteMemorablesList.removeFirst());
            }
        }

        Log.d(TAG, "New and unmerged memorables: " + unmergedMemorables.size()
                    + ", found and merged: " + mergedMemorables.size() + " memorables."
                    + " Total memorable database count: " + memorablesInDBCount);

        // Skips the update transaction and its change notification when no remote memorable
        // matched.
        if (mergedMemorables.size() > 0) {
            batchUpdateMemorables(mergedMemorables);
        }

        return unmergedMemorables;
    }


    /**
     * Looks up the registered mapping for tClass and maps the cursor's current row with its get
     * resolver. Returns null if the class has no mapping. The cursor must already be positioned on
     * a row.
     */
    public <T> T mapFromCursor(Cursor cursor, Class<T> tClass) {
        SQLiteTypeMapping<T> typeMapping = storIOSQLite.internal().typeMapping(tClass);
        return typeMapping == null? null : typeMapping.getResolver().mapFromCursor(cursor);
    }
}
