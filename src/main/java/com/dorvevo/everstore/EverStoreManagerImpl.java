/*
 * Implements StoreQueries by turning each call into a StorIO table query, a raw SQL statement or a
 * content-resolver query. Each query is wrapped in a StoreOperation or TypedRequest tagged with an
 * OperationType and handed to the SqlEngine held in store. Observable-returning methods go through
 * submit or submitContentResolver, while most value-returning and void methods use submitBlocking
 * or submitContentResolverBlocking, and most of those first call assertNotMainThread. Reads centre
 * on memorables with a recurring visibility rule: an active asset, or a local file that may
 * upload. Other tables read or written are albums, albummemorable, albumcontributor, favorites,
 * users, stories, explore and the face tables. clearAll swaps store for a fresh SqlEngine, so
 * calls made after it use the new engine.
 */
package com.dorvevo.everstore;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvevo.everstore.database.MemorableTables.MemorableTable;
import com.dorvevo.everstore.database.SqlEngine;
import com.dorvevo.everstore.database.StoriesContract;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.Favorite;
import com.dorvevo.model.MediaEntry;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.model.Story;
import com.dorvevo.model.User;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Database access for the EverStore module.<br />
 * Blocking methods must not be called on the main thread.
 */
public class EverStoreManagerImpl implements StoreQueries {
    /**
     * Kept so that clearAll can build a new SqlEngine from the same Context and its
     * ContentResolver.
     */
    private final Context context;
    /**
     * Not final because clearAll replaces it. It can be null only when null was passed to the
     * two-argument constructor, which is why parseCursor checks it.
     */
    protected SqlEngine store;
    /**
     * Starts with " AND ", so it can only be appended after an existing condition. It drops rows
     * whose localUrl contains "Screenshot" anywhere, and rows with a NULL localUrl also drop out,
     * since NOT LIKE on NULL is not true.
     */
    private static final String MEMORABLE_SCREENSHOT_FILTER = " AND  localUrl NOT LIKE '%Screenshot%'";

    /**
     * Builds the default SqlEngine from the context and its ContentResolver, then delegates to the
     * two-argument constructor.
     */
    public EverStoreManagerImpl(final Context context) {
        this(context, new SqlEngine(context, context.getContentResolver()));
    }

    /**
     * Takes a ready SqlEngine so a caller can supply its own engine; neither argument is checked
     * here.
     */
    public EverStoreManagerImpl(final Context context, final SqlEngine sqlEngine) {
        this.context = context;
        this.store = sqlEngine;
    }

    /**
     * The three queue methods differ only in the OperationType they attach: LOCAL_SYNC here,
     * REMOTE_SYNC in enqueueFirst and OTHER_SYNC in dequeue. They are synchronized on this
     * instance, so only one of them submits through submitBlocking at a time.
     */
    @Override
    public synchronized <T> void enqueue(OperationQueue<T> queue) {
        assertNotMainThread();
        StoreOperation storeResult = new StoreOperation(OperationType.LOCAL_SYNC, queue);
        store.submitBlocking(storeResult);
    }

    @Override
    public synchronized <T> void enqueueFirst(OperationQueue<T> queue) {
        assertNotMainThread();
        StoreOperation storeResult = new StoreOperation(OperationType.REMOTE_SYNC, queue);
        store.submitBlocking(storeResult);
    }

    @Override
    public synchronized <T> void dequeue(OperationQueue<T> queue) {
        assertNotMainThread();
        StoreOperation storeResult = new StoreOperation(OperationType.OTHER_SYNC, queue);
        store.submitBlocking(storeResult);
    }

    /**
     * Matches memorables with an active asset, a non-null localUrl and isHidden = 0, and
     * BATCH_READ_AND_PARSE turns the rows into a list of Memorable.
     */
    @Override
    public Observable<List<Memorable>> getLocalMemorablesWithActiveAsset() {
        Query.CompleteBuilder getQuery = Query.builder()
                .table("memorables")
                .where("hasActiveAsset = 1 AND "
                        + "localUrl IS NOT NULL AND "
                        + "isHidden = 0");

        StoreOperation request = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQuery.build(), Memorable.class);
        return store.submit(request);
    }

    /**
     * Same filter as getLocalMemorablesWithActiveAsset plus hasOriginalAsset = 1, so its rows are
     * a subset of that method's rows.
     */
    @Override
    public Observable<List<Memorable>> getLocalMemorablesWithOriginalAsset() {
        Query.CompleteBuilder getQuery = Query.builder()
                .table("memorables")
                .where("hasActiveAsset = 1 AND "
                        + "hasOriginalAsset = 1 AND "
                        + "localUrl IS NOT NULL AND "
                        + "isHidden = 0");

        StoreOperation request = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQuery.build(), Memorable.class);
        return store.submit(request);
    }

    /**
     * Keeps only top-level memorables (parentFolder IS NULL) that have a localUrl; hidden rows are
     * not excluded here.
     */
    @Override
    public Observable<List<Memorable>> getAllMemorables() {
        Query.CompleteBuilder getQuery = Query.builder()
                .table("memorables")
                .where("parentFolder IS NULL AND "
                        + "localUrl IS NOT NULL");

        StoreOperation request = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQuery.build(), Memorable.class);
        // take(1) completes the stream after the first list, so subscribers get one snapshot and
        // no later emissions from this call.
        return store.submit(request).take(1);
    }

    /**
     * Sends the whole collection as a single BATCH_PUT through submitBlocking.
     */
    @Override
    public <T> void insertAll(final Collection<T> dataList) {
        assertNotMainThread();
        final StoreOperation storeResult = new StoreOperation(OperationType.BATCH_PUT, dataList);
        store.submitBlocking(storeResult);
    }

    /**
     * Unlike insertAll, this batch goes through the content-resolver path of SqlEngine. It passes
     * null for both middle constructor arguments and makes no main-thread check.
     */
    @Override
    public void insertAlbums(final Collection<Memorable> dataList) {
        final TypedRequest request = new TypedRequest<>(OperationType.BATCH_PUT, null, null, dataList);
        store.submitContentResolverBlocking(request);
    }

    /**
     * Mirror of insertAll using BATCH_DELETE. removeMemorableFromAlbum and deleteMemorable both
     * send single objects through here as one-element lists.
     */
    @Override
    public <T> void deleteAll(final Collection<T> dataList) {
        assertNotMainThread();
        final StoreOperation storeResult = new StoreOperation(OperationType.BATCH_DELETE, dataList);
        store.submitBlocking(storeResult);
    }

    /**
     * Inserts one face-statistics row keyed by memorableQuickHash. Declaring faces_in_memorables
     * as affected notifies observers of that table, such as the query in getAllAlbumsOrdered.
     */
    @Override
    public void updateProgress(String memorableQuickHash, float averageFaceSize, int numberOfFaces) {
        assertNotMainThread();
        // Produces "INSERT INTO faces_in_memorables ( memorable_quick_hash, avg_face_size,
        // num_faces ) VALUES (  ?, ?, ?)"; the three args bind to the placeholders in that order.
        StringBuilder sb = new StringBuilder();
        String sqlQuery = sb.append("INSERT INTO ")
                .append("faces_in_memorables")
                .append(" ( ")
                .append("memorable_quick_hash").append(", ")
                .append("avg_face_size").append(", ")
                .append("num_faces").append(" ) ")
                .append("VALUES (  ?, ?, ?)")
                .toString();

        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query(sqlQuery)
                .args(memorableQuickHash, averageFaceSize, numberOfFaces)
                .affectsTables("faces_in_memorables");

        final StoreOperation storeResult = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Object.class);
        store.submitBlocking(storeResult);
    }

    @Override
    public void updateCaption(long idInLocallyDetectedFaces, CharSequence caption) {
        // Setting is_tagged = 1 removes the face from the results of getUntaggedDetectedFaces, which keeps only
        // rows with is_tagged = 0.
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("UPDATE locally_detected_faces SET is_tagged = 1, tag = ?  WHERE _id = ?")
                .args(caption, idInLocallyDetectedFaces)
                .affectsTables("locally_detected_faces");

        // Runs through submitBlocking, so the caller waits for the UPDATE; only rows whose _id
        // equals idInLocallyDetectedFaces change.
        final StoreOperation storeResult = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Object.class);
        store.submitBlocking(storeResult);
    }

    /**
     * Delegates with getCreatedAfter = true; getStories decides which side of the cutoff that
     * selects.
     */
    @Override
    public Observable<List<Story>> getMemorablesCreatedSince(Date cutoffDate) {
        return getStories(cutoffDate, true);
    }

    /**
     * Reads at most 10 stories with displayable content that pass STORY_TYPE_FILTER, newest
     * created_at first. A null cutoffDate drops the date condition and so returns the 10 newest
     * stories.
     */
    protected Observable<List<Story>> getStories(Date cutoffDate, boolean getCreatedAfter) {
        Query.CompleteBuilder getQueryBuilder = Query.builder()
                .table("stories");

        if (cutoffDate != null) {
            // true picks " < ", so only stories created before cutoffDate are kept, and false
            // picks " > ". For example, true gives "... AND created_at < ?" with
            // cutoffDate.getTime() in milliseconds bound to the ?.
            String comparator = (getCreatedAfter) ? " < " : " > ";

            getQueryBuilder
                    .where("has_displayable_content = 1 AND " +
                    StoriesContract.STORY_TYPE_FILTER + " AND " +
                    "created_at" + comparator + "?")
                    .whereArgs(cutoffDate.getTime())
                    .orderBy("created_at DESC")
                    .limit(10);
        } else {
            getQueryBuilder
                    .where("has_displayable_content = 1 AND " +
                    StoriesContract.STORY_TYPE_FILTER)
                    .orderBy("created_at DESC")
                    .limit(10);
        }

        StoreOperation storeResult = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQueryBuilder.build(), Story.class);
        return store.submit(storeResult);
    }

    /**
     * Writes one Story as a single PUT over the content-resolver path, and the caller blocks until
     * it returns.
     */
    @Override
    public void saveMemorable(final Story story) {
        assertNotMainThread();
        final TypedRequest request = new TypedRequest<>(OperationType.PUT, null, null, story);
        store.submitContentResolverBlocking(request);
    }

    /**
     * Deletes rows from stories whose story_id equals parentFolder.
     */
    @Override
    public void deleteAlbumByToken(String parentFolder) {
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("DELETE FROM stories WHERE story_id =?")
                .args(parentFolder)
                .affectsTables("stories");
        final StoreOperation storeResult = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Void.class);
        // subscribe() starts the delete inside this method, and nothing about its outcome is
        // passed back to the caller.
        store.submit(storeResult).subscribe();
    }

    /**
     * Inner-joins locally_detected_faces to faces_in_memorables on memorable_quick_hash, so faces
     * whose memorable has no statistics row never appear. Only untagged faces from memorables with
     * 1 to 3 detected faces qualify. Ordering is by more faces first, then larger avg_face_size,
     * then larger width*height; for example, a face from a 3-face memorable comes before one from
     * a 1-face memorable regardless of size.
     */
    @Override
    public Observable<List<DetectedFace>> getUntaggedDetectedFaces() {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT local.* FROM ");
        sqlQueryBuilder.append("locally_detected_faces");
        sqlQueryBuilder.append(" AS local JOIN ");
        sqlQueryBuilder.append("faces_in_memorables");
        sqlQueryBuilder.append(" AS faces ON local.");
        sqlQueryBuilder.append("memorable_quick_hash");
        sqlQueryBuilder.append(" = faces.");
        sqlQueryBuilder.append("memorable_quick_hash");
        sqlQueryBuilder.append(" WHERE local.");
        sqlQueryBuilder.append("is_tagged");
        sqlQueryBuilder.append(" = 0 AND (faces.");
        sqlQueryBuilder.append("num_faces");
        sqlQueryBuilder.append(" > 0 AND faces.");
        sqlQueryBuilder.append("num_faces");
        sqlQueryBuilder.append(" < 4)");
        sqlQueryBuilder.append(" ORDER BY faces.");
        sqlQueryBuilder.append("num_faces");
        sqlQueryBuilder.append(" DESC, avg_face_size DESC, width*height DESC");

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .build();

        StoreOperation storItem = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, rawQueryBuilder, DetectedFace.class);
        return store.submit(storItem);
    }

    /**
     * The inner join means a memorable appears only after updateProgress has inserted a row for
     * its quickHash, and it appears once per such row. Rows must pass the visibility rule, be
     * unhidden and not be screenshots, and they are sorted by memorableSortOrder. Observing
     * faces_in_memorables ties the query to changes in that table.
     */
    @Override
    public Observable<List<Memorable>> getAllAlbumsOrdered() {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT m.* FROM memorables AS m JOIN faces_in_memorables AS faces");
        sqlQueryBuilder.append(" ON m.quickHash = faces.memorable_quick_hash");
        sqlQueryBuilder.append(" WHERE (hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1)) AND isHidden = 0" + MEMORABLE_SCREENSHOT_FILTER + " ORDER BY " + memorableSortOrder);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .observesTables("faces_in_memorables")
                .build();

        StoreOperation storItem = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, rawQueryBuilder, Memorable.class);
        return store.submit(storItem);
    }

    /**
     * Runs a blocking lookup of one users row by userId; READ_AND_PARSE yields a single object,
     * which is cast to User.
     */
    @Override
    public User getUser(long userId) {
        assertNotMainThread();
        final Query.CompleteBuilder getQuery = Query.builder()
                .table("users")
                .where("userId= ?")
                .whereArgs(userId);

        final StoreOperation storeResult = new StoreOperation(OperationType.READ_AND_PARSE, getQuery.build(), User.class);
        return (User) store.submitBlocking(storeResult);
    }

    /**
     * Returns a raw cursor limited to five columns, over a URI that MemorableTable.getUploadUri
     * builds from the three arguments.
     */
    @Override
    public Observable<Cursor> queryMemorables(long currentAlbumId, boolean isManagingAlbum, boolean needsToHideFavs) {
        final TypedRequest request = new TypedRequest<>(
                OperationType.CURSOR_RAW_QUERY,
                com.pushtorefresh.storio.contentresolver.queries.Query.builder()
                        .uri(MemorableTable.getUploadUri(currentAlbumId, isManagingAlbum, needsToHideFavs))
                .columns(
                        "memorables.memorableId",
                        "memorables.hasActiveAsset",
                        "am.albumId",
                        "memorables.memorableType",
                        "memorables.createdAt"
                ).build()
        );
        return store.submitContentResolver(request);
    }

    /**
     * Rewrites every memorables row whose userId is -1 to the given userId. The Observable is
     * returned without being subscribed, unlike in deleteAlbumByToken.
     */
    @Override
    public Observable<Object> getSyncState(long userId) {
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("UPDATE memorables SET userId= ? WHERE userId = -1 ")
                .args(userId)
                .affectsTables("memorables");

        final StoreOperation storItem = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Object.class);
        return store.submit(storItem);
    }

    /**
     * Counts photos; countVideos counts videos through the same method.
     */
    @Override
    public Observable<Integer> countPhotos(boolean isAnalysisFilteringOn, long currentUserId) {
        return countMemorables(isAnalysisFilteringOn, MemorableType.PHOTO, currentUserId);
    }

    @Override
    public Observable<Integer> countVideos(boolean isAnalysisFilteringOn, long currentUserId) {
        return countMemorables(isAnalysisFilteringOn, MemorableType.VIDEO, currentUserId);
    }

    /**
     * Example: filtering on with PHOTO gives "memorableType = ? AND userId = ? AND memorableId >
     * 0", bound to MemorableType.PHOTO.toString() and currentUserId. With filtering off, the
     * memorableId condition is left out.
     */
    public Observable<Integer> countMemorables(boolean isAnalysisFilteringOn, MemorableType type, long currentUserId) {
        String query = "memorableType = ? AND "
                + "userId = ?";

        if (isAnalysisFilteringOn) {
            query += " AND memorableId > 0";
        }

        StoreOperation storeResult = new StoreOperation(
                OperationType.COUNT,
                Query.builder()
                .table("memorables")
                .where(query)
                .whereArgs(type.toString(), currentUserId)
                        .build()
        );
        return store.submit(storeResult);
    }

    @Override
    public Observable<Integer> countOtherUsersFavorites(long memorableId, long userId) {
        // Counts the users other than userId who have favorited this memorable.
        final StoreOperation storeResult = new StoreOperation(
                OperationType.COUNT,
                Query.builder()
                .table("favorites")
                .where("favoriteable_id"
                        + "=? AND favoriteable_type=? AND "
                        + "user_id != ?")
                .whereArgs(memorableId, "Memorable", userId)
                .columns("user_id")
                .build()
        );
        // The whereArgs bind in order to favoriteable_id, the fixed type text "Memorable", and the
        // user_id to exclude.
        return store.submit(storeResult);
    }

    /**
     * Reads the matching favorites row as a single Favorite.
     */
    @Override
    public Observable<Boolean> isFavoritedByUser(long memorableId, long userId) {
        final StoreOperation storeResult = new StoreOperation(
                OperationType.READ_AND_PARSE,
                Query.builder()
                        .table("favorites")
                        .where("favoriteable_id"
                                        + "=? AND favoriteable_type=? AND "
                                        + "user_id=?")
                        .whereArgs(memorableId, "Memorable", userId)
                        .build(),
                Favorite.class
        );
        // A parsed Favorite maps to true and a null result maps to false, so callers get a Boolean
        // instead of the row.
        return store.submit(storeResult).map(new Func1<Favorite, Boolean>() {
            @Override
            public Boolean call(Favorite favorite) {
                return favorite != null;
            }
        });
    }

    /**
     * Three wrappers over the private queryMemorables: this one passes no type,
     * queryAlbumsFiltered passes VIDEO and queryContributorsFiltered passes PHOTO. Each forwards
     * its boolean as excludeVideoThumbs.
     */
    @Override
    public Observable<Cursor> queryMemorablesFiltered(boolean isAnalysisFilteringOn, long currentUserId, boolean excludeVideoThumbs) {
        return queryMemorables(isAnalysisFilteringOn, null, currentUserId, excludeVideoThumbs);
    }

    @Override
    public Observable<Cursor> queryAlbumsFiltered(boolean isAnalysisFilteringOn, long currentUserId, boolean includeVideoThumbs) {
        return queryMemorables(isAnalysisFilteringOn, MemorableType.VIDEO.toString(), currentUserId, includeVideoThumbs);
    }

    @Override
    public Observable<Cursor> queryContributorsFiltered(boolean isAnalysisFilteringOn, long currentUserId, boolean excludeVideoThumbs) {
        return queryMemorables(isAnalysisFilteringOn, MemorableType.PHOTO.toString(), currentUserId, excludeVideoThumbs);
    }

    /**
     * The analysis condition is spliced in before the type condition. Example with filtering on
     * and a type given: "(hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1)) AND
     * memorableId > 0 AND memorableType = ? AND isHidden = 0 AND userId = ? ". TextUtils.isEmpty
     * treats both null and "" as "no type filter".
     */
    private Observable<Cursor> queryMemorables(boolean isAnalysisFilteringOn, String memType, long currentUserId, boolean excludeVideoThumbs) {
        String query = "";

        if (isAnalysisFilteringOn) {
            query = " AND memorableId > 0";
        }

        com.pushtorefresh.storio.contentresolver.queries.Query.CompleteBuilder builder = com.pushtorefresh.storio.contentresolver.queries.Query
                .builder()
                .uri(MemorableTable.getContentUri());

        // restrict the projection to the columns the grid needs
        if (excludeVideoThumbs) {
            builder.columns("memorableId", "createdAt", "videoDuration", "memorableType", "hasActiveAsset",
                    "localUrl");
        }

        // When excludeVideoThumbs was false no columns were set above, so the query requests every
        // column.
        if (!TextUtils.isEmpty(memType)) {
            builder.where("(hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))" + query
                    + " AND memorableType = ? AND isHidden = 0 AND userId = ? ")
                    .whereArgs(memType, currentUserId);
        } else {
            builder.where("(hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))" + query
                    + " AND isHidden = 0 AND userId = ? ")
                    .whereArgs(currentUserId);
        }

        // memorableSortOrder applies in both branches, and the cursor comes from the
        // content-resolver path.
        com.pushtorefresh.storio.contentresolver.queries.Query contentQuery = builder.sortOrder(memorableSortOrder).build();

        final TypedRequest request = new TypedRequest<>(
                OperationType.CURSOR_RAW_QUERY,
                contentQuery,
                Memorable.class
        );
        return store.submitContentResolver(request);
    }

    /**
     * Arrays.toString builds the id list, so {5, 9} becomes "[5, 9]" and then "(5, 9)". The ids
     * are written into the SQL text rather than bound. Only rows passing the visibility rule are
     * kept, and isHidden is not checked. Observing memorables ties the cursor to changes in that
     * table.
     */
    @Override
    public Observable<Cursor> queryByIds(long[] albumIds) {
        String idsAsString = Arrays.toString(albumIds);

        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("SELECT * FROM ");
        queryStringBuilder.append("memorables");
        queryStringBuilder.append(" WHERE ");
        queryStringBuilder.append("memorableId");
        queryStringBuilder.append(" IN ");
        queryStringBuilder.append(idsAsString.replace("[","(").replace("]",")"));
        queryStringBuilder.append(" AND (hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))");
        queryStringBuilder.append(" ORDER BY ");
        queryStringBuilder.append(memorableSortOrder);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(queryStringBuilder.toString())
                .observesTables("memorables")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Same selection as queryByIds, but ordered by memorableId ascending instead of
     * memorableSortOrder. The order of albumIds itself is not preserved.
     */
    @Override
    public Observable<Cursor> queryByIdsSorted(long[] albumIds) {

        String idsAsString = Arrays.toString(albumIds);

        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("SELECT * FROM ");
        queryStringBuilder.append("memorables");
        queryStringBuilder.append(" WHERE ");
        queryStringBuilder.append("memorableId");
        queryStringBuilder.append(" IN ");
        queryStringBuilder.append(idsAsString.replace("[","(").replace("]",")"));
        queryStringBuilder.append(" AND (hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))");
        queryStringBuilder.append(" ORDER BY ");
        queryStringBuilder.append("memorableId ASC ");

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(queryStringBuilder.toString())
                .observesTables("memorables")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * useScreenshots true leaves the screenshot filter out, and false appends
     * MEMORABLE_SCREENSHOT_FILTER. Example with false: "(hasActiveAsset= 1 OR (localUrl IS NOT
     * NULL AND canUpload = 1)) AND memorableType = ?  AND  localUrl NOT LIKE '%Screenshot%'" with
     * the PHOTO text bound. Returns at most maxLimit rows in memorableSortOrder, and hidden rows
     * are not excluded.
     */
    @Override
    public Observable<List<Memorable>> getAlbumsLimited(int maxLimit, boolean useScreenshots) {
        String query = (useScreenshots
                ? ""
                : MEMORABLE_SCREENSHOT_FILTER);

        query = "(hasActiveAsset= 1 OR ("
                + "localUrl IS NOT NULL AND "
                + "canUpload = 1))"

                + " AND memorableType = ? "
                + query;

        final Query getQuery = Query.builder()
                .table("memorables")
                .limit(maxLimit)
                .where(query)
                .whereArgs(MemorableType.PHOTO.toString())
                .orderBy(memorableSortOrder)
                .build();

        StoreOperation storeOperation = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQuery, Memorable.class);
        return store.submit(storeOperation);
    }

    /**
     * List form of queryByIds: the same id-list text and visibility rule, parsed into Memorable
     * objects rather than returned as a cursor, with no observed tables declared.
     */
    @Override
    public Observable<List<Memorable>> getMemorablesByIds(long[] albumIds) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT * FROM ");
        sqlQueryBuilder.append("memorables");
        sqlQueryBuilder.append(" WHERE ");
        sqlQueryBuilder.append("memorableId");
        sqlQueryBuilder.append(" IN ");
        sqlQueryBuilder.append(Arrays.toString(albumIds).replace("[","(").replace("]",")"));
        sqlQueryBuilder.append(" AND (hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))");

        sqlQueryBuilder.append(" ORDER BY ");
        sqlQueryBuilder.append(memorableSortOrder);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .build();

        StoreOperation storItem = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, rawQueryBuilder, Memorable.class);
        return store.submit(storItem);
    }

    /**
     * Blocking read that keeps unhidden rows with the given ids. It applies no asset rule and no
     * ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Override
    public List<Memorable> getAlbumsByIds(long[] albumIds) {
        assertNotMainThread();
        StringBuilder queryStringBuilder = new StringBuilder();
        queryStringBuilder.append("SELECT * FROM ");
        queryStringBuilder.append("memorables");
        queryStringBuilder.append(" WHERE ");
        queryStringBuilder.append("isHidden = 0");
        queryStringBuilder.append(" AND ");
        queryStringBuilder.append("memorableId");
        queryStringBuilder.append(" IN ");
        queryStringBuilder.append(Arrays.toString(albumIds).replace("[","(").replace("]",")"));

        StoreOperation storItem = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, RawQuery.builder().query(queryStringBuilder.toString()).build(), Memorable.class);
        return (List<Memorable>) store.submitBlocking(storItem);
    }

    /**
     * Reads rows with memorableId <= 0 and canUpload = 1 over the content URI, binding 0 and 1 to
     * the two placeholders.
     */
    @Override
    public Observable<List<Memorable>> getMemorablesToUpload() {

        final com.pushtorefresh.storio.contentresolver.queries.Query getQuery = com.pushtorefresh.storio.contentresolver.queries.Query.builder()
                .uri(MemorableTable.getContentUri())
                .where("memorableId <= ? AND "
                                + "canUpload = ?")
                .whereArgs(0, 1)
                .build();

        final TypedRequest request = new TypedRequest<>(
                OperationType.BATCH_READ_AND_PARSE,
                getQuery,
                Memorable.class
        );

        return store.submitContentResolver(request);
    }

    /**
     * The ids reach the provider inside the URI as "(1, 2)"-style text via getHideUri, not as a
     * where clause.
     */
    @Override
    public void deleteByIds(long[] albumIds) {
        assertNotMainThread();
        String idsAsString = Arrays.toString(albumIds).replace("[", "(").replace("]", ")");
        final com.pushtorefresh.storio.contentresolver.queries.Query queryBuilder = com.pushtorefresh.storio.contentresolver.queries.Query.builder()
                .uri(MemorableTable.getHideUri(idsAsString)).build();

        final TypedRequest request = new TypedRequest<>(
                OperationType.CURSOR_RAW_QUERY,
                queryBuilder
        );

        // The returned cursor is never read. It is closed when non-null so it is not left open.
        final Cursor getCursor = (Cursor) store.submitContentResolverBlocking(request);
        if (getCursor != null) {
            getCursor.close();
        }
    }

    /**
     * Emits the first memorable with this parentFolder in memorableSortOrder, because limit(1) is
     * applied after the ordering.
     */
    @Override
    public Observable<Memorable> getAlbumByToken(String parentFolder) {
        final Query getQueryBuilder = Query.builder()
                .table("memorables")
                .where("parentFolder = ?")
                .whereArgs(parentFolder)
                .limit(1)
                .orderBy(memorableSortOrder)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, Memorable.class);
        return store.submit(storeResult);
    }

    /**
     * Cursor over every memorables row with this parentFolder via the content URI, with no
     * visibility or hidden filter.
     */
    @Override
    public Observable<Cursor> queryByToken(String parentFolder) {
        final com.pushtorefresh.storio.contentresolver.queries.Query getQueryBuilder = com.pushtorefresh.storio.contentresolver.queries.Query.builder()
                .uri(MemorableTable.getContentUri())
                .where("parentFolder = ?")
                .whereArgs(parentFolder)
                .sortOrder(memorableSortOrder)
                .build();

        final TypedRequest request = new TypedRequest<>(
                OperationType.CURSOR_RAW_QUERY,
                getQueryBuilder,
                Memorable.class
        );

        return store.submitContentResolver(request);
    }

    /**
     * Sets canUpload = 1 for every row under parentFolder, and getPendingKey sets it back to 0.
     * Both declare memorables as affected, so queries observing that table, such as queryByIds,
     * are notified.
     */
    @Override
    public Observable<Object> getSyncToken(String parentFolder) {
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("UPDATE memorables SET canUpload = 1 WHERE parentFolder = ?")
                .args(parentFolder)
                .affectsTables("memorables");

        final StoreOperation storItem = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Object.class);
        return store.submit(storItem);
    }

    /**
     * Setting canUpload = 0 takes those rows out of the "localUrl IS NOT NULL AND canUpload = 1"
     * half of the visibility rule; they stay visible only through hasActiveAsset = 1.
     */
    @Override
    public Observable<Object> getPendingKey(String parentFolder) {
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("UPDATE memorables SET canUpload = 0 WHERE parentFolder = ?")
                .args(parentFolder)
                .affectsTables("memorables");

        final StoreOperation storItem = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Object.class);

        return store.submit(storItem);
    }

    /**
     * Produces one string per distinct non-null parentFolder. The map drains the cursor and closes
     * it in finally, so the cursor is closed even if reading a row throws.
     */
    @Override
    public Observable<List<String>> getAllTokens() {
        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query("SELECT DISTINCT parentFolder from memorables WHERE "
                        + "parentFolder IS NOT NULL")
                .observesTables("memorables")
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);
        return store.submit(storeResult).map(new Func1<Cursor, List<String>>() {
            @Override
            public List<String> call(Cursor cursor) {
                List<String> getUniqueFolderList;
                try {
                    getUniqueFolderList = new ArrayList<>();

                    // moveToNext starts before the first row and returns false after the last, so
                    // an empty cursor yields an empty list.
                    while (cursor.moveToNext()) {
                        getUniqueFolderList.add(cursor.getString(cursor.getColumnIndex("parentFolder")));
                    }
                } finally {
                    cursor.close();
                }

                return getUniqueFolderList;
            }
        });
    }

    /**
     * Joins memorables to favorites. albumId is bound to user_id, then "Memorable" to
     * favoriteable_type and 0 to isHidden, so the cursor holds the unhidden memorables favorited
     * by that user id. Rows are sorted by memorableSortOrder, and the query observes favorites,
     * not memorables.
     */
    @Override
    public Observable<Cursor> queryAlbum(long albumId) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT memorables.* FROM "
                + "memorables"
                + " JOIN favorites ON "
                + "memorableId = favoriteable_id"
                + " AND user_id=?"
                + " AND favoriteable_type=?"
                + " AND isHidden=?"
                + " ORDER BY " + memorableSortOrder);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .args(albumId, "Memorable", 0)
                .observesTables("favorites")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Cursor over every albums row in albumSortOrder; countAll counts the same table.
     */
    @Override
    public Observable<Cursor> queryAll() {
        final Query queryBuilder = Query.builder()
                .table("albums")
                .orderBy(albumSortOrder)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.CURSOR, queryBuilder, Album.class);
        return store.submit(storeResult);
    }

    /**
     * The search text is wrapped in % on both sides, so "sea" matches any name containing it. Any
     * % or _ inside query also acts as a LIKE wildcard.
     */
    @Override
    public Observable<Cursor> queryBySearch(String query) {
        final Query queryBuilder = Query.builder()
                .table("albums")
                .where("name LIKE ?")
                .whereArgs("%" + query + "%")
                .orderBy(albumSortOrder)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.CURSOR, queryBuilder, Album.class);
        return store.submit(storeResult);
    }

    /**
     * Blocking list form of queryAll, with the same table and albumSortOrder.
     */
    @Override
    public List<Album> getAllLocalItems() {
        assertNotMainThread();

        final Query getQueryBuilder = Query.builder()
                .table("albums")
                .orderBy(albumSortOrder)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQueryBuilder, Album.class);
        return (List<Album>) store.submitBlocking(storeResult);
    }

    /**
     * The LEFT JOIN plus "memorables.memorableId IS NULL" keeps only relation rows of this album
     * whose memorableId has no matching memorables row. The album id is written into the SQL as a
     * number.
     */
    @Override
    public Observable<List<AlbumMemorableRelation>> getMemorableContributors(long selectedAlbumProxyId) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT albummemorable.* FROM "
                + "albummemorable"
                + " LEFT JOIN memorables"
                + " ON memorables.memorableId = "
                + "albummemorable.memorableId"
                + " WHERE memorables.memorableId IS NULL "
                + " AND albummemorable.albumId"
                + " = " + selectedAlbumProxyId);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .build();

        StoreOperation request = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, rawQueryBuilder, AlbumMemorableRelation.class);
        return store.submit(request);
    }

    /**
     * Builds a relation holding only the two ids and passes it to deleteAll as a one-element batch
     * delete; deleteAll checks the thread again.
     */
    @Override
    public void removeMemorableFromAlbum(long selectedAlbumProxyId, long memorableId) {
        assertNotMainThread();
        AlbumMemorableRelation relation = new AlbumMemorableRelation();
        relation.albumId = selectedAlbumProxyId;
        relation.memorableId = memorableId;

        deleteAll(Collections.singletonList(relation));
    }

    /**
     * Deletes the favorites row where favoriteable_id is favoriteableId, favoriteable_type is
     * favoriteableType and user_id is userId.
     */
    @Override
    public void deleteFavorite(long favoriteableId, String favoriteableType, long userId) {
        final RawQuery.CompleteBuilder rawQueryBuilder = RawQuery.builder()
                .query("DELETE FROM favorites"
                        + " WHERE favoriteable_id =?"
                        + " AND favoriteable_type =?"
                        + " AND user_id =? ")
                .args(favoriteableId, favoriteableType, userId)
                .affectsTables("favorites");
        StoreOperation storeResult = new StoreOperation(OperationType.EXEC_SQL, rawQueryBuilder.build(), Void.class);
        store.submitBlocking(storeResult);
    }

    /**
     * Emits every albummemorable row whose albumId matches, parsed as AlbumMemorableRelation.
     */
    @Override
    public Observable<List<AlbumMemorableRelation>> getAlbumContributors(long selectedAlbumProxyId) {
        final Query getQueryBuilder =
                Query.builder()
                        .table("albummemorable")
                        .where("albumId= ?")
                        .whereArgs(selectedAlbumProxyId)
                        .build();
        final StoreOperation storeResult =
                new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQueryBuilder, AlbumMemorableRelation.class);
        return store.submit(storeResult);
    }

    /**
     * The WHERE test on albummemorable.albumId discards rows the LEFT JOIN leaves unmatched, so
     * only memorables linked to the album remain. The visibility rule and memorableSortOrder then
     * apply, and the album id is written into the SQL text.
     */
    @Override
    public Observable<Cursor> queryMemorablesInAlbum(long selectedAlbumProxyId) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT memorables.* FROM "
                + "memorables"
                + " LEFT JOIN albummemorable"
                + " ON albummemorable.memorableId = "
                + "memorables.memorableId"
                + " WHERE (hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))"
                + " AND albummemorable.albumId"
                + " = " + selectedAlbumProxyId
                + " ORDER BY " + memorableSortOrder);

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Emits the albumcontributor rows whose albumId equals id, parsed as AlbumContributorRelation.
     */
    @Override
    public Observable<List<AlbumContributorRelation>> getAlbumContributorRelations(long id) {
        final Query getQueryBuilder =
                Query.builder()
                        .table("albumcontributor")
                        .where("albumId= ?")
                        .whereArgs(id)
                        .build();
        final StoreOperation storeResult = new StoreOperation(OperationType.BATCH_READ_AND_PARSE, getQueryBuilder, AlbumContributorRelation.class);
        return store.submit(storeResult);
    }

    /**
     * Returns users, not memorables: those with an albumcontributor row for albumId. As in
     * queryMemorablesInAlbum, the WHERE on the joined table keeps only matched rows.
     */
    @Override
    public Observable<List<User>> getAlbumMemorables(long albumId) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT users.* FROM users"
                + " LEFT JOIN albumcontributor"
                + " ON albumcontributor.userId = users.userId"
                + " WHERE albumcontributor.albumId = " + albumId);

        final RawQuery selectMemorables = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .build();

        StoreOperation request = new StoreOperation(OperationType.RAW_QUERY_READ_AND_PARSE, selectMemorables, User.class);
        return store.submit(request);
    }

    /**
     * Blocking single-row read by memorableId over the content-resolver path, cast to Memorable.
     */
    @Override
    public Memorable getMemorable(long id) {
        final com.pushtorefresh.storio.contentresolver.queries.Query getQuery = com.pushtorefresh.storio.contentresolver.queries.Query.builder()
                .uri(MemorableTable.getContentUri())
                .where("memorableId=?")
                .whereArgs(id)
                .build();

        final TypedRequest request = new TypedRequest<>(
                    OperationType.READ_AND_PARSE,
                    getQuery,
                    Memorable.class
            );

        return (Memorable) store.submitContentResolverBlocking(request);
    }

    /**
     * Blocking lookup by quickHash, the same key that getAllAlbumsOrdered matches against
     * faces_in_memorables.memorable_quick_hash.
     */
    @Override
    public Memorable getMemorableByQuickHash(String memorableKey) {
        assertNotMainThread();

        final Query getQueryBuilder = Query.builder()
                .table("memorables")
                .where("quickHash= ?")
                .whereArgs(memorableKey)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, Memorable.class);
        return (Memorable) store.submitBlocking(storeResult);
    }

    /**
     * COUNT over the whole albums table with no filter.
     */
    @Override
    public Observable<Integer> countAll() {
        StoreOperation storeResult = new StoreOperation(OperationType.COUNT, Query.builder()
                .table("albums")
                .build());
        return store.submit(storeResult);
    }

    /**
     * Number of albummemorable rows for the album, which is one per linked memorable entry.
     */
    @Override
    public Observable<Integer> countMemorablesByAlbum(long selectedAlbumProxyId) {
        StoreOperation request = new StoreOperation(OperationType.COUNT, Query.builder()
                .table("albummemorable")
                .where("albumId= ?")
                .whereArgs(selectedAlbumProxyId)
                .build());
        return store.submit(request);
    }

    /**
     * Blocking read of the albums row whose albumId equals contributorId, cast to Album.
     * observeContributor runs the same query as an Observable.
     */
    @Override
    public Album getContributor(long contributorId) {
        assertNotMainThread();
        final Query getQueryBuilder = Query.builder()
                .table("albums")
                .where("albumId= ?")
                .whereArgs(contributorId)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, Album.class);
        return (Album) store.submitBlocking(storeResult);
    }

    @Override
    public Observable<Album> observeContributor(long contributorId) {
        final Query getQueryBuilder = Query.builder()
                .table("albums")
                .where("albumId= ?")
                .whereArgs(contributorId)
                .build();

        final StoreOperation storeResult = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, Album.class);
        return store.submit(storeResult);
    }

    /**
     * Looks up the albums row whose albumId equals id through getContributor, then deletes that
     * object through deleteAll; both steps block.
     */
    @Override
    public void deleteMemorable(long id) {
        assertNotMainThread();
        deleteAll(Collections.singletonList(getContributor(id)));
    }

    /**
     * Hands parsing to the engine, and returns null instead of calling it when no engine is set.
     */
    @Override
    public <T> T parseCursor(Cursor getCursor, Class<T> type) {
        if (store == null) {
            return null;
        }
        return store.parseCursor(getCursor, type);
    }

    /**
     * Closes the current engine before building a new one from the saved context, so calls made
     * afterwards use the new engine. Observables obtained earlier were created on the closed
     * engine.
     */
    @Override
    public void clearAll() {
        store.close();
        store = new SqlEngine(context, context.getContentResolver());
    }

    /**
     * Blocking PUT of one MediaEntry through the engine's SQL path.
     */
    @Override
    public void saveUser(MediaEntry user) {
        assertNotMainThread();
        store.submitBlocking(
                 new StoreOperation(OperationType.PUT, user)
        );
    }

    /**
     * Both getUserByToken and getUserByEmail match the explore table on url. This one emits
     * through an Observable, and getUserByEmail blocks and checks the thread.
     */
    @Override
    public Observable<MediaEntry> getUserByToken(String parentFolder) {
        final Query getQueryBuilder = Query.builder()
                .table("explore")
                .where("url=?")
                .whereArgs(parentFolder)
                .build();
        StoreOperation getQuery = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, MediaEntry.class);
        return store.submit(getQuery);
    }

    @Override
    public MediaEntry getUserByEmail(String id) {
        assertNotMainThread();

        final Query getQueryBuilder = Query.builder()
                .table("explore")
                .where("url=?")
                .whereArgs(id)
                .build();
        StoreOperation getQuery = new StoreOperation(OperationType.READ_AND_PARSE, getQueryBuilder, MediaEntry.class);
        return (MediaEntry) store.submitBlocking(getQuery);
    }

    @Override
    public Observable<Cursor> queryAlbumMonthCounts(long albumId) {
        // The albumId argument is matched against albummemorable.albumId. Visible memorables of
        // that album are grouped by local month and year, newest first.
        final StringBuilder userMemorablesBuilder = new StringBuilder("SELECT " +
                "strftime('%m-%Y', "
                + "memorables.createdAt/1000, 'unixepoch', 'localtime') captured_at, "
                + "memorables.createdAt, count(*) total_count FROM "
                + "memorables LEFT JOIN albummemorable ON "
                + "albummemorable.memorableId = "
                + "memorables.memorableId WHERE ("
                + "hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))"
                + " AND albummemorable.albumId = ?"
                + " GROUP BY captured_at ORDER BY CAST(memorables.createdAt AS INTEGER) DESC;");
        // albumId binds the single ? on albummemorable.albumId, and only that table is observed,
        // so a change limited to memorables is not tied to this query.
        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(userMemorablesBuilder.toString())
                .args(albumId)
                .observesTables("albummemorable")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Passes isAnalysisFilteringOn = false, so getGroupedCursor always adds the isHidden = 0
     * condition on this path.
     */
    @Override
    public Observable<Cursor> queryMemorablesByIds(long[] ids) {
        return getGroupedCursor(ids, false);
    }

    /**
     * Counts rows under parentFolder per local calendar day, since date() gives YYYY-MM-DD text.
     * Newest day comes first, with no visibility or hidden filter.
     */
    @Override
    public Observable<Cursor> queryUserByToken(String parentFolder) {
        final RawQuery rawQueryBuilder =
                RawQuery.builder()
                        .query("SELECT date(createdAt/1000, 'unixepoch', 'localtime') captured_at, "
                        + "createdAt, count(*) total_count FROM memorables"
                                + " WHERE parentFolder = ?"
                                + " GROUP BY captured_at ORDER BY CAST(createdAt"
                                + " AS INTEGER) DESC;")
                        .args(parentFolder)
                        .observesTables("memorables")
                        .build();

        final StoreOperation storeResult =
                new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(storeResult);
    }

    /**
     * Builds monthly buckets. createdAt is divided by 1000 before 'unixepoch', so it is taken as
     * milliseconds (5000 becomes 5 seconds). strftime('%m-%Y') turns that into a local month-year
     * label, and each result row carries the label, a createdAt and total_count for that label.
     */
    private Observable<Cursor> getGroupedCursor(long[] ids, boolean isAnalysisFilteringOn) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT "
                + "strftime('%m-%Y', createdAt/1000, 'unixepoch', 'localtime') captured_at, "
                + "createdAt"
                + ", count(*) total_count FROM "
                + "memorables WHERE ");

        // The IN clause is added only for a non-empty array, which also keeps placeholders from
        // being called with 0. Ids are bound through placeholders, so three ids give "memorableId
        // IN (?,?,?) AND ".
        if (ids != null && ids.length > 0) {
            sqlQueryBuilder.append("memorableId");
            sqlQueryBuilder.append(" IN (");
            sqlQueryBuilder.append(placeholders(ids.length));
            sqlQueryBuilder.append(") AND ");
        }

        // Hidden rows are kept only when isAnalysisFilteringOn is true.
        if (!isAnalysisFilteringOn) {
            sqlQueryBuilder.append("isHidden= 0 AND ");
        }

        sqlQueryBuilder.append("(hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1)) ");
        // CAST makes the ordering numeric even if createdAt is held as text.
        sqlQueryBuilder.append("GROUP BY captured_at ORDER BY CAST(createdAt AS INTEGER) DESC;");

        // toObjectArray returns an empty array for null, so the args always match the
        // placeholders, whether or not the IN clause was added.
        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .args(toObjectArray(ids))
                .observesTables("memorables")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Three wrappers over queryByDay: this one passes PHOTO, countMemorablesFiltered passes VIDEO,
     * and queryContributorsByFlag passes null for all types.
     */
    @Override
    public Observable<Cursor> queryUsersFiltered(boolean isAnalysisFilteringOn, long currentuser) {
        return queryByDay(isAnalysisFilteringOn, currentuser, MemorableType.PHOTO);
    }

    @Override
    public Observable<Cursor> countMemorablesFiltered(boolean isAnalysisFilteringOn, long currentuser) {
        return queryByDay(isAnalysisFilteringOn, currentuser, MemorableType.VIDEO);
    }

    @Override
    public Observable<Cursor> queryContributorsByFlag(boolean isAnalysisFilteringOn, long currentuser) {
        return queryByDay(isAnalysisFilteringOn, currentuser, null);
    }

    /**
     * Builds daily buckets for one user. Unlike getGroupedCursor, both currentuser and memType are
     * written into the SQL text rather than bound, with the type as memType.toString() in double
     * quotes. Example: currentuser 7, filtering on and a type gives "... AND isHidden = 0 AND
     * userId = 7 AND memorableId > 0 AND memorableType = "<type>"" followed by the GROUP BY.
     */
    private Observable<Cursor> queryByDay(boolean isAnalysisFilteringOn, long currentuser, MemorableType memType) {
        final StringBuilder sqlQueryBuilder = new StringBuilder("SELECT "
                + "date(createdAt/1000, 'unixepoch', 'localtime') captured_at, "
                + "createdAt"
                + ", count(*) total_count FROM memorables WHERE "
                + "(hasActiveAsset= 1 OR (localUrl IS NOT NULL AND canUpload = 1))"
                + " AND isHidden = 0 AND "
                + "userId = " + currentuser);

        // With analysis filtering on, only rows with a positive memorableId are kept.
        // getMemorablesToUpload selects the opposite range, memorableId <= 0.
        if (isAnalysisFilteringOn) {
            sqlQueryBuilder.append(" AND memorableId > 0");
        }

        if (memType != null) {
            sqlQueryBuilder.append(" AND memorableType = " + "\"" + memType.toString() + "\"");
        }

        // Groups by the day label from date(); the CAST keeps the newest-first sort numeric.
        sqlQueryBuilder.append(" GROUP BY captured_at ORDER BY CAST(createdAt AS INTEGER) DESC;");

        final RawQuery rawQueryBuilder = RawQuery.builder()
                .query(sqlQueryBuilder.toString())
                .observesTables("memorables")
                .build();

        StoreOperation request = new StoreOperation(OperationType.CURSOR_RAW_QUERY, rawQueryBuilder, Memorable.class);

        return store.submit(request);
    }

    /**
     * Returns len question marks joined by commas: 3 gives "?,?,?", which is 5 characters, hence
     * the capacity len * 2 - 1. len must be at least 1, because 0 gives a negative capacity, which
     * the StringBuilder constructor rejects.
     */
    private static String placeholders(int len) {
        StringBuilder sb = new StringBuilder(len * 2 - 1);
        for (int i = 0; i < len; i++)
            sb.append("?,");
        // Drops the comma left after the last "?".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Boxes each long into a Long because args takes Objects; a null array gives an empty array,
     * not null.
     */
    private Object[] toObjectArray(long[] array) {
        if (array == null) {
            return new Object[0];
        }
        Object[] longs = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            longs[i] = Long.valueOf(array[i]);
        }
        return longs;
    }

    /**
     * Compares the calling thread's Looper with the main Looper and throws a RuntimeException on a
     * match. A background thread without a Looper gets null from myLooper, which never equals the
     * main Looper, so such a thread passes.
     */
    private void assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("EverStoreManagerImpl methods cannot be called on the main thread.");
        }
    }
}
