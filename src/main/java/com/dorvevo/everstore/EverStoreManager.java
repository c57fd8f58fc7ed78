/*
 * Builds queries against the memorables, stories, albums, albummemorable, albumcontributor and
 * users tables, wraps each query or write in an Action tagged with an ActionType, and hands it to
 * a shared SQLEngine. Methods ending in Blocking call submitBlocking and cast its result to the
 * expected type, while the others return the Observable from submit for the caller to subscribe
 * to. Reads either parse rows into model classes, count rows, or return a raw Cursor that callers
 * can later turn into models through mapFromCursor. wipeData deletes the database file and
 * replaces the engine, so every later call on this manager goes to the new SQLEngine.
 */
package com.dorvevo.everstore;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.CheckResult;
import android.text.TextUtils;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.AlbumContributorRelation;
import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.User;
import com.dorvevo.everstore.sql.SQLEngine;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.RawQuery;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class EverStoreManager {
    /**
     * Not final because wipeData swaps in a new engine; protected so subclasses can reach it.
     */
    protected SQLEngine engine;
    private final Context context;
    /**
     * Newest first by createdAt, with memorableId breaking ties so rows with equal timestamps keep
     * a stable order; shared by the memorable cursor queries, the album join and the nux photos
     * query.
     */
    public static final String MEMORABLE_ORDER_BY = "createdAt DESC, memorableId ASC";
    /**
     * Albums come back by latest endedAt first, with albumId ascending as the tie-breaker.
     */
    public static final String ALBUM_ORDER_BY = "endedAt DESC, albumId ASC";

    /**
     * Constructor for EverStoreManager
     * @param context the application context
     */
    public EverStoreManager(Context context){
        // Builds its own SQLEngine from the same context; the two-argument constructor lets a
        // caller supply a prepared engine instead.
        this(context,  new SQLEngine(context));
    }

    public EverStoreManager(Context context, SQLEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    /**
     * Saves all the results from a local sync to the database
     * @param syncResult The results to save
     */
    public synchronized <T> void saveLocalSyncResultsBlocking(SyncResult<T> syncResult) {
        // The ActionType is the only difference between the three sync save methods; each wraps
        // the whole SyncResult and waits for the engine. All three are synchronized on this
        // manager, so two sync saves through the same instance never run at once.
        Action<T> putAction = new Action<>(ActionType.LOCAL_SYNC, syncResult);
        engine.submitBlocking(putAction);
    }

    /**
     * Saves all the results from a sync with the server to the database
     * @param syncResult The results to save
     */
    public synchronized <T> void saveRemoteSyncResultsBlocking(SyncResult<T> syncResult) {
        Action<T> putAction = new Action<>(ActionType.REMOTE_SYNC, syncResult);
        engine.submitBlocking(putAction);
    }

    /**
     * Saves any results generically
     * @param syncResult The results to save
     */
    public synchronized <T> void saveResultsBlocking(SyncResult<T> syncResult) {
        Action<T> putAction = new Action<>(ActionType.OTHER_SYNC, syncResult);
        engine.submitBlocking(putAction);
    }

    /**
     * This method gets all memorables we can delete for space saving measures
     * @return  An Observable wrapping a list of the memorables that are safe to delete
     */
    @CheckResult
    public Observable<List<Memorable>> getDeletableMemorables(){
        // Build up the database query
        Query getFreeableMemorables = Query.builder()
                .table("memorables")
                .where("hasActiveAsset= 1 AND localUrl IS NOT NULL AND isHidden = 0")
                .build();
        // BATCH_READ_AND_PARSE with Memorable.class parses each matching row into a Memorable. A
        // row qualifies only when it has an active asset, a local file path and is not hidden.
        Action<List<Memorable>> freeSpaceAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, getFreeableMemorables, Memorable.class);

        // Do query
        return engine.submit(freeSpaceAction);
    }

    public <T> void saveItemsBlocking(Collection<T> items){
        // The whole collection goes to the engine as one BATCH_PUT action and this call waits for
        // it; unlike the sync savers it is not synchronized.
        Action<Collection<T>> saveAction = new Action<>(ActionType.BATCH_PUT, items);
        engine.submitBlocking(saveAction);
    }

    public <T> void deleteItemsBlocking(Collection<T> items){
        // deleteMemorableFromAlbumBlocking reaches the database through this method with a
        // one-element list.
        Action<Collection<T>> deleteAction = new Action<>(ActionType.BATCH_DELETE, items);
        engine.submitBlocking(deleteAction);
    }

    public Story getStoryBlocking(String storyId){
        Query getStoryQuery = Query.builder()
                .table("stories")
                .where("story_id= ?")
                .whereArgs(storyId)
                .build();

        // READ_AND_PARSE yields a single parsed object, which submitBlocking returns untyped,
        // hence the cast to Story.
        Action<Story> getStoryAction = new Action<>(ActionType.READ_AND_PARSE, getStoryQuery, Story.class);
        return (Story)engine.submitBlocking(getStoryAction);
    }

    public Observable<List<Story>> getAllStories(){
        // The LIKE pattern has wildcards on both sides, so any story whose story_type contains
        // flipbook anywhere is left out; only stories flagged as having displayable content
        // remain, newest created_at first.
        Query storiesQuery = Query.builder()
                .table("stories")
                .where("has_displayable_content = 1 AND story_type NOT LIKE ?")
                .whereArgs("%flipbook%")
                .orderBy("created_at DESC")
                .build();

        Action<List<Story>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, storiesQuery, Story.class);
        return engine.submit(syncAction);
    }

    public void putStoryBlocking(Story story){
        Action<Story> writeStory = new Action<>(ActionType.PUT, story);
        engine.submitBlocking(writeStory);
    }

    public Story getNuxThrowbackBlocking(){
        // Looks up the one story whose id is the fixed key first_throwback, read and parsed the
        // same way as getStoryBlocking.
        Query nuxThrowbackQuery = Query.builder()
                .table("stories")
                .where("story_id = ?")
                .whereArgs("first_throwback")
                .build();

        Action<Story> getNuxThrowbackAction = new Action<>(ActionType.READ_AND_PARSE, nuxThrowbackQuery, Story.class);
        return (Story)engine.submitBlocking(getNuxThrowbackAction);
    }

    public List<Story> getAllNuxStoriesBlocking(){
        // No order is given, so the list comes back in whatever order the database returns.
        Query storiesQuery = Query.builder()
                .table("stories")
                .where("is_nux = 1")
                .build();

        Action<List<Story>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, storiesQuery, Story.class);
        return (List<Story>)engine.submitBlocking(syncAction);
    }

    @CheckResult
    public Observable<Integer> getPhotosCount(boolean mustHaveMemorableId){
        // Thin wrapper that fixes the type to PHOTO; getVideoCount does the same for VIDEO.
        return getMemorableCount(mustHaveMemorableId, MemorableType.PHOTO);
    }

    @CheckResult
    public Observable<Integer> getVideoCount(boolean mustHaveMemorableId){
        return getMemorableCount(mustHaveMemorableId, MemorableType.VIDEO);
    }

    @CheckResult
    public Observable<Integer> getMemorableCount(boolean mustHaveMemorableId, MemorableType memorableType){
        // Example: with mustHaveMemorableId true and PHOTO, the clause becomes memorableType = ?
        // AND memorableId > 0, bound to the enum's toString, so rows without a positive id are not
        // counted.
        String whereClause = "memorableType = ?";
        if (mustHaveMemorableId)
            whereClause += " AND memorableId > 0";

        Query photosCountQuery = Query.builder()
                .table("memorables")
                .where(whereClause)
                .whereArgs(memorableType.toString())
                .build();

        // COUNT makes the engine emit the number of matching rows rather than the rows themselves.
        Action<Integer> syncAction = new Action<>(ActionType.COUNT, photosCountQuery);
        return engine.submit(syncAction);
    }

    @CheckResult
    private Observable<Cursor> getMemorables(boolean mustHaveMemorableId, String type){
        // Stays empty by default so the concatenation below leaves the clause unchanged.
        String additionalWhere = "";
        if (mustHaveMemorableId)
            additionalWhere = " AND memorableId > 0";

        Query allMemorablesQuery;
        // A null or empty type takes the second branch and matches memorables of every type;
        // getAllDisplayableMemorables passes null for exactly this.
        if (!TextUtils.isEmpty(type)) {
            // A memorable is displayable if it has an active asset or a local file and is not
            // hidden; the parentheses keep the OR from absorbing the AND terms that follow.
            allMemorablesQuery = Query.builder()
                    .table("memorables")
                    .where("(hasActiveAsset= 1 OR localUrl IS NOT NULL)" + additionalWhere + " AND memorableType = ? AND isHidden = 0")
                    .whereArgs(type)
                    .orderBy(MEMORABLE_ORDER_BY)
                    .build();
        } else {
            allMemorablesQuery = Query.builder()
                    .table("memorables")
                    .where("(hasActiveAsset= 1 OR localUrl IS NOT NULL)" + additionalWhere + " AND isHidden = 0")
                    .orderBy(MEMORABLE_ORDER_BY)
                    .build();
        }

        // CURSOR hands back the Cursor itself rather than parsed objects, so callers can page
        // through rows and parse them with mapFromCursor.
        Action<Cursor> syncAction = new Action<>(ActionType.CURSOR, allMemorablesQuery, Memorable.class);
        return engine.submit(syncAction);
    }

    @CheckResult
    public Observable<Cursor> getAllDisplayableMemorables(boolean mustHaveMemorableId){
        return getMemorables(mustHaveMemorableId, null);
    }

    @CheckResult
    public Observable<Cursor> getAllDisplayableVideos(boolean mustHaveMemorableId){
        return getMemorables(mustHaveMemorableId, MemorableType.VIDEO.toString());
    }

    @CheckResult
    public Observable<Cursor> getAllDisplayablePhotos(boolean mustHaveMemorableId){
        return getMemorables(mustHaveMemorableId, MemorableType.PHOTO.toString());
    }

    @CheckResult
    public Observable<Cursor> getAllMemorablesFromIds(long[] ids){
        // Arrays.toString of {1, 2, 3} gives [1, 2, 3]; swapping the brackets yields (1, 2, 3), a
        // ready SQL IN list placed straight into the query text.
        String idsString = Arrays.toString(ids);
        idsString = idsString.replace("[", "(")
                .replace("]", ")");

        // Results come back by ascending memorableId, not by MEMORABLE_ORDER_BY.
        RawQuery rawQuery = RawQuery.builder()
                .query("SELECT * FROM memorables WHERE memorableId IN " + idsString + " ORDER BY memorableId ASC")
                .build();

        // CURSOR_RAW_QUERY is the cursor action for a RawQuery rather than a table Query.
        Action<Cursor> syncAction = new Action<>(ActionType.CURSOR_RAW_QUERY, rawQuery, Memorable.class);
        return engine.submit(syncAction);
    }

    public List<Memorable> getAllNonHiddenMemorablesFromIdsBlocking(long[] ids){
        // Same bracket swap as getAllMemorablesFromIds; this variant also drops hidden rows, sets
        // no order, and waits for parsed Memorable objects.
        String idsString = Arrays.toString(ids);
        idsString = idsString.replace("[", "(")
                             .replace("]", ")");

        RawQuery rawQuery = RawQuery.builder()
                .query("SELECT * FROM memorables WHERE isHidden = 0 AND memorableId IN " + idsString)
                .build();

        Action<List<Memorable>> syncAction = new Action<>(ActionType.RAW_QUERY_READ_AND_PARSE, rawQuery, Memorable.class);
        return (List<Memorable>) engine.submitBlocking(syncAction);
    }

    public Observable<List<Memorable>> getAllMemorablesWithNoID(){
        // Selects rows whose memorableId is zero or negative, the complement of the memorableId >
        // 0 filter used elsewhere.
        Query allMemorablesQuery = Query.builder()
                .table("memorables")
                .where("memorableId <= 0")
                .build();

        Action<List<Memorable>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, allMemorablesQuery, Memorable.class);
        return engine.submit(syncAction);
    }

    public List<Memorable> getMemorablesForNuxPhotosStoryBlocking() {
        // Takes at most 15 photos with a positive id, newest first by MEMORABLE_ORDER_BY.
        Query allMemorablesQuery = Query.builder()
                .table("memorables")
                .where("memorableId > 0 AND memorableType = ? ")
                .whereArgs(MemorableType.PHOTO.toString())
                .orderBy(MEMORABLE_ORDER_BY)
                .limit(15)
                .build();

        Action<List<Memorable>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, allMemorablesQuery, Memorable.class);
        return (List<Memorable>)engine.submitBlocking(syncAction);
    }

    public Observable<Cursor> getAllAlbums(){
        // No where clause, so every album row is returned, ordered by ALBUM_ORDER_BY.
        Query albumsWithMemorableAssetQuery = Query.builder()
                .table("albums")
                .orderBy(ALBUM_ORDER_BY)
                .build();

        Action<Cursor> syncAction = new Action<>(ActionType.CURSOR, albumsWithMemorableAssetQuery, Album.class);
        return engine.submit(syncAction);
    }

    /**
     * Same query as getAllAlbums, but rows are parsed into Album objects and the list is returned
     * once the engine finishes.
     */
    public List<Album> getAllAlbumsBlocking() {
        Query albumsWithMemorableAssetQuery = Query.builder()
                .table("albums")
                .orderBy(ALBUM_ORDER_BY)
                .build();

        Action<List<Album>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, albumsWithMemorableAssetQuery, Album.class);
        return (List<Album>)engine.submitBlocking(syncAction);
    }

    public Observable<List<AlbumMemorableRelation>> getMemorablesInRelationsButNotLocal(long albumId){
        // The LEFT JOIN keeps every relation row for the album; where no memorables row matches,
        // the joined memorableId is NULL, so the filter leaves only relations that point at
        // memorables absent from the local table.
        String query = "SELECT albummemorable.*"
                + " FROM albummemorable LEFT JOIN "
                + "memorables ON memorables.memorableId = albummemorable.memorableId"
                + " WHERE memorables.memorableId IS NULL "
                + " AND albummemorable.albumId = " + albumId;

        RawQuery rawQuery = RawQuery.builder()
                .query(query)
                .build();

        Action<List<AlbumMemorableRelation>> syncAction = new Action<>(ActionType.RAW_QUERY_READ_AND_PARSE, rawQuery, AlbumMemorableRelation.class);
        return engine.submit(syncAction);
    }

    public void deleteMemorableFromAlbumBlocking(long albumId, long memorableId){
        // Only the two key fields are set before the relation is handed to deleteItemsBlocking as
        // a one-element list.
        AlbumMemorableRelation relation = new AlbumMemorableRelation();
        relation.albumId = albumId;
        relation.memorableId = memorableId;
        List<AlbumMemorableRelation> relations = Collections.singletonList(relation);
        deleteItemsBlocking(relations);
    }

    public Observable<List<AlbumMemorableRelation>> getAllMemorableRelationsFromAlbum(long albumId){
        Query albumMemorablesQuery = Query.builder()
                .table("albummemorable")
                .where("albumId= ?")
                .whereArgs(albumId)
                .build();

        Action<List<AlbumMemorableRelation>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, albumMemorablesQuery, AlbumMemorableRelation.class);
        return engine.submit(syncAction);
    }

    public Observable<Cursor> getAllMemorablesFromAlbum(long albumId){
        // Filtering on albummemorable.albumId drops the NULL rows the LEFT JOIN would add, so only
        // memorables linked to this album remain, sorted like the other memorable cursors.
        RawQuery albumMemorablesQuery = RawQuery.builder()
                .query("SELECT memorables.*" +
                        " FROM memorables"
                        + " LEFT JOIN albummemorable"
                        + " ON albummemorable.memorableId = memorables.memorableId"
                        + " WHERE albummemorable.albumId = " + albumId + " ORDER BY " + MEMORABLE_ORDER_BY)
                .build();

        Action<Cursor> syncAction = new Action<>(ActionType.CURSOR_RAW_QUERY, albumMemorablesQuery, Memorable.class);
        return engine.submit(syncAction);
    }

    /**
     * Gets album contributor relations from DB
     * @param albumId  the albumId to query by
     * @return an Observable wrapping a list of album contributor relations corresponding to a given album id.
     */
    public Observable<List<AlbumContributorRelation>> getAllAlbumContributorRelationsFromAlbum(long albumId){
        Query albumMemorablesQuery = Query.builder()
                .table("albumcontributor")
                .where("albumId= ?")
                .whereArgs(albumId)
                .build();

        Action<List<AlbumContributorRelation>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, albumMemorablesQuery, AlbumContributorRelation.class);
        return engine.submit(syncAction);
    }

    /**
     * Gets all Users who are contributors for a given album
     * @param albumId  the albumId to query by
     * @return an Observable wrapping a list of Contributor Users that correspond to the given albumId
     */
    public Observable<List<User>> getAllContributorsFromAlbum(long albumId){
        // As with the album memorables join, the filter on albumcontributor.albumId keeps only
        // users linked to this album; no ordering is applied.
        RawQuery albumContributorsQuery = RawQuery.builder()
                .query("SELECT users.*" +
                        " FROM users"
                        + " LEFT JOIN albumcontributor"
                        + " ON albumcontributor.userId = users.userId"
                        + " WHERE albumcontributor.albumId = " + albumId)
                .build();

        Action<List<User>> syncAction = new Action<>(ActionType.RAW_QUERY_READ_AND_PARSE, albumContributorsQuery, User.class);
        return engine.submit(syncAction);
    }

    public Memorable getMemorableBlocking(long memorableId){
        Query singleMemorableQuery = Query.builder()
                .table("memorables")
                .where("memorableId= ?")
                .whereArgs(memorableId)
                .build();

        // READ_AND_PARSE returns one parsed object, which is cast to Memorable.
        Action<List<Memorable>> getMemorableAction = new Action<>(ActionType.READ_AND_PARSE,
                singleMemorableQuery, Memorable.class);
        return (Memorable)engine.submitBlocking(getMemorableAction);
    }

    public Memorable getMemorableByQuickHashBlocking(String quickHash) {
        // Same single-row lookup as getMemorableBlocking, but keyed on the quickHash column.
        Query singleMemorableQuery = Query.builder()
                .table("memorables")
                .where("quickHash= ?")
                .whereArgs(quickHash)
                .build();

        Action<List<Memorable>> getMemorableAction = new Action<>(ActionType.READ_AND_PARSE,
                singleMemorableQuery, Memorable.class);

        return (Memorable)engine.submitBlocking(getMemorableAction);
    }

    public Observable<Integer> getAlbumCount(){
        // No where clause, so COUNT covers every album row.
        Query videoCountQuere = Query.builder()
            .table("albums")
            .build();

        Action<Integer> syncAction = new Action<>(ActionType.COUNT, videoCountQuere);
        return engine.submit(syncAction);
    }

    public Album getAlbumBlocking(long albumId){
        Query singleAlbumQuery = Query.builder()
                .table("albums")
                .where("albumId= ?")
                .whereArgs(albumId)
                .build();

        Action<Album> getAlbumAction = new Action<>(ActionType.READ_AND_PARSE,
                singleAlbumQuery, Album.class);
        return (Album)engine.submitBlocking(getAlbumAction);
    }

    public Observable<List<Album>> getAlbum(long albumId){
        // Same filter as getAlbumBlocking, but delivered through an Observable as a list of the
        // matching album rows.
        Query albumsWithMemorableAssetQuery = Query.builder()
                .table("albums")
                .where("albumId= ?")
                .whereArgs(albumId)
                .build();

        Action<List<Album>> syncAction = new Action<>(ActionType.BATCH_READ_AND_PARSE, albumsWithMemorableAssetQuery, Album.class);
        return engine.submit(syncAction);
    }

    public void putMemorableBlocking(Memorable memorable){
        Action<Memorable> writeAction = new Action<>(ActionType.PUT, memorable);
        engine.submitBlocking(writeAction);
    }

    public <T> T mapFromCursor(Cursor cursor, Class<T> type){
        // Delegates parsing to the current engine and yields null when no engine is set.
        return engine != null ? engine.mapFromCursor(cursor, type) : null;
    }


    /**
     * Wipe all data from EverStore
     */
    public void wipeData() {
        // Deletes the database file through the Context, then replaces the engine; later calls on
        // this manager are submitted to the new engine, while Observables already returned came
        // from the old one.
        context.deleteDatabase("everstore.db");
        engine = new SQLEngine(context);
    }

}
