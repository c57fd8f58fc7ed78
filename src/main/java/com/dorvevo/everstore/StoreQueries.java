/*
 * Contract for the local store's reads and writes of memorables, albums, users, favorites, faces
 * and sync state. Most reads return RxJava 1 Observables of model lists, counts or raw Cursors. A
 * few lookups, such as getUser and getMemorable, return their result directly, and the write
 * methods return nothing. The generic methods take OperationQueue instances or collections of any
 * model type.
 */
package com.dorvevo.everstore;

import android.database.Cursor;

import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.DetectedFace;
import com.dorvevo.model.MediaEntry;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.Story;
import com.dorvevo.model.User;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Interface for querying and writing data using the store lib
 */
public interface StoreQueries {

    /**
     * Interface fields are implicitly public static final, so this string is built once and reads
     * "CAST(createdAt AS INTEGER) DESC, memorableId ASC". The CAST sorts numerically even when the
     * column holds text: for "9" and "10", text order under DESC puts "9" first, while numeric
     * order puts 10 first. Ties fall back to ascending memorableId, so equal times still keep a
     * fixed order.
     */
    String memorableSortOrder = String.format(Locale.US, "CAST(%1$s AS INTEGER) DESC, %2$s ASC", "createdAt", "memorableId");

    /**
     * Same pattern, giving "CAST(endedAt AS INTEGER) DESC, albumId ASC": the latest end time comes
     * first, with ties ordered by album id.
     */
    String albumSortOrder = String.format(Locale.US, "CAST(%1$s AS INTEGER) DESC, %2$s ASC", "endedAt", "albumId");

    /**
     * getUser and the other lookups without an Observable hand back their result directly instead
     * of through a subscription.
     */
    User getUser(long userId);

    <T> T parseCursor(Cursor cursor, Class<T> clazz);

    Observable<List<Memorable>> getLocalMemorablesWithActiveAsset();

    Observable<List<Memorable>> getAlbumsLimited(int limit, boolean fromTop);

    Observable<Integer> countOtherUsersFavorites(long memorableId, long userId);

    /**
     * Cursor-returning queries such as this one emit rows rather than mapped models.
     */
    Observable<Cursor> queryMemorables(long albumId, boolean includeBlurred, boolean inSortOrder);

    Observable<List<Story>> getMemorablesCreatedSince(Date startDate);

    Observable<Integer> countPhotos(boolean isAnalysisFilteringOn, long userId);

    Observable<Cursor> queryMemorablesFiltered(boolean includeBlurred, long albumId, boolean inSortOrder);

    Observable<Cursor> queryByIds(long[] ids);

    void updateCaption(long memorableId, CharSequence caption);

    void deleteFavorite(long favoriteableId, String favoriteableType, long userId);

    void saveMemorable(Story story);

    void saveUser(MediaEntry user);

    <T> void enqueue(OperationQueue<T> queue);

    void deleteAlbumByToken(String token);

    void updateProgress(String token, float progress, int activityId);

    <T> void insertAll(Collection<T> items);

    Observable<List<Memorable>> getLocalMemorablesWithOriginalAsset();

    /**
     * getSyncState, getSyncToken and getPendingKey emit an untyped Object that the subscriber must
     * cast.
     */
    Observable<Object> getSyncState(long albumId);

    Observable<Boolean> isFavoritedByUser(long memorableId, long userId);

    Observable<Memorable> getAlbumByToken(String token);

    Observable<Integer> countVideos(boolean isAnalysisFilteringOn, long userId);

    Observable<Cursor> queryAlbumsFiltered(boolean isUnsorted, long userId, boolean sortDescending);

    Observable<Cursor> queryByIdsSorted(long[] ids);

    <T> void enqueueFirst(OperationQueue<T> queue);

    void insertAlbums(Collection<Memorable> albums);

    Observable<List<Memorable>> getAllMemorables();

    Observable<Cursor> queryAlbum(long id);

    Observable<Cursor> queryByToken(String token);

    /**
     * Unlike countPhotos or countAll, this count is emitted as a Cursor, not an Integer.
     */
    Observable<Cursor> countMemorablesFiltered(boolean addUserFilter, long userId);

    Observable<Cursor> queryContributorsFiltered(boolean addUserFilter, long userId, boolean requireUnique);

    Observable<List<Memorable>> getMemorablesByIds(long[] ids);

    void removeMemorableFromAlbum(long id, long contributorId);

    <T> void dequeue(OperationQueue<T> queue);

    <T> void deleteAll(Collection<T> items);

    /**
     * getAlbumsByIds returns a List directly, while getMemorablesByIds wraps its List in an
     * Observable.
     */
    List<Memorable> getAlbumsByIds(long[] ids);

    Observable<List<DetectedFace>> getUntaggedDetectedFaces();

    Observable<List<AlbumMemorableRelation>> getMemorableContributors(long albumId);

    Observable<Object> getSyncToken(String key);

    Observable<Cursor> queryUsersFiltered(boolean addMemorableFilter, long memorableId);

    Observable<List<Memorable>> getAllAlbumsOrdered();

    Observable<List<AlbumMemorableRelation>> getAlbumContributors(long memorableId);

    Observable<Object> getPendingKey(String key);

    Observable<Cursor> queryContributorsByFlag(boolean isTagged, long albumId);

    void deleteByIds(long[] ids);

    Observable<List<Memorable>> getMemorablesToUpload();

    Observable<Cursor> queryMemorablesInAlbum(long albumId);

    Observable<Cursor> queryBySearch(String albumId);

    Observable<Cursor> queryMemorablesByIds(long[] invalidSyncs);

    Memorable getMemorableByQuickHash(String quickHash);

    Observable<List<String>> getAllTokens();

    Observable<List<AlbumContributorRelation>> getAlbumContributorRelations(long albumId);

    Observable<Cursor> queryAll();

    Observable<List<User>> getAlbumMemorables(long token);

    Observable<MediaEntry> getUserByToken(String ownerToken);

    MediaEntry getUserByEmail(String userEmail);

    Memorable getMemorable(long id);

    List<Album> getAllLocalItems();

    Observable<Integer> countAll();

    Observable<Integer> countMemorablesByAlbum(long albumId);

    Observable<Cursor> queryUserByToken(String ownerToken);

    Album getContributor(long memorableId);

    void clearAll();

    Observable<Album> observeContributor(long memorableId);

    void deleteMemorable(long memorableId);

    Observable<Cursor> queryAlbumMonthCounts(long albumId);
}
