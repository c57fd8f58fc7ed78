/*
 * Builds Rx streams that pair two query cursors for memorable lists, all scoped to the current
 * user id read from UserStore on each call. Most load methods run an outer query and, for each
 * cursor it emits, use flatMap with the pairCursors result selector to start an inner query and
 * emit a Pair of the two cursors. loadRecent picks its queries from whether the user is logged in
 * and verified, and loadAllMemorables emits a pair with no first cursor. When no user is logged
 * in, the queries receive -1 as the user id.
 */
package com.dorvevo.everalbumapp.adapters;

import android.database.Cursor;
import android.support.v4.util.Pair;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.AlbumMemorableRelation;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class MemorableLoader {
    private final StoreQueries store;
    private final UserStore profileStore;

    public MemorableLoader(StoreQueries store, UserStore profileStore) {
        this.store = store;
        this.profileStore = profileStore;
    }

    /**
     * Each contributors cursor starts a users query, and each pair holds the users cursor first
     * and the contributors cursor second. flatMap merges the inner streams, so later outer
     * emissions add more inner subscriptions alongside the earlier ones.
     */
    public Observable<Pair<Cursor, Cursor>> loadMemorables() {
        return store.queryContributorsFiltered(false, getCurrentUserId(), true)
                .flatMap(new Func1<Cursor, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(Cursor headerCursor) {
                        return loadMemorableCursor();
                    }
                }, pairCursors());
    }

    private Observable<Cursor> loadMemorableCursor() {
        return store.queryUsersFiltered(false, getCurrentUserId());
    }

    /**
     * Same shape as loadMemorables: the albums query is the outer stream, and the count query's
     * cursor becomes the first element of each pair.
     */
    public Observable<Pair<Cursor, Cursor>> loadMemorablesSorted() {
        return store.queryAlbumsFiltered(false, getCurrentUserId(), true)
                .flatMap(new Func1<Cursor, Observable<? extends Cursor>>() {
                    @Override
                    public Observable<? extends Cursor> call(Cursor headerCursor) {
                        return loadSortedCursor();
                    }
                }, pairCursors());
    }

    private Observable<Cursor> loadSortedCursor() {
        return store.countMemorablesFiltered(false, getCurrentUserId());
    }

    public Observable<Pair<Cursor, Cursor>> loadRecent() {
        // Counts as verified only when the user is both logged in and verified; loadRecentCursor
        // reads this state again each time a header cursor arrives, so the two checks can see
        // different states.
        boolean verified = profileStore.isLoggedIn() && profileStore.isUserVerified();
        Observable<Cursor> headerObservable;
        long currentUserId = getCurrentUserId();
        headerObservable = verified ?
                store.queryMemorablesFiltered(true, currentUserId, true) :
                store.queryContributorsFiltered(true, currentUserId, true);

        // Null outer cursors are dropped before the inner query is started, so no pair is built
        // for them.
        return headerObservable
                .filter(isNotNull())
                .flatMap(new Func1<Cursor, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(Cursor headerCursor) {
                        return loadRecentCursor();
                    }
                }, pairCursors());
    }

    private Observable<Cursor> loadRecentCursor() {
        boolean verified = profileStore.isLoggedIn() && profileStore.isUserVerified();
        long currentUserId = getCurrentUserId();
        return verified ? store.queryContributorsByFlag(true, currentUserId)
                : store.queryUsersFiltered(true, currentUserId);
    }

    /**
     * No second query is run; the pair's first element is always null and the album cursor is the
     * second, so consumers must handle a null first.
     */
    public Observable<Pair<Cursor, Cursor>> loadAllMemorables() {
        return store.queryAlbum(getCurrentUserId())
                .map(new Func1<Cursor, Pair<Cursor, Cursor>>() {
                    @Override
                    public Pair<Cursor, Cursor> call(Cursor memorableCursor) {
                        return Pair.create(null, memorableCursor);
                    }
                });
    }

    /**
     * The contributor list itself is ignored and only triggers the memorables query. take(1) keeps
     * just the first cursor of each inner query, so one trigger yields at most one pair, with the
     * month-count cursor first and the memorables cursor second.
     */
    public Observable<Pair<Cursor, Cursor>> loadAlbum(final long albumId) {
        return store.getAlbumContributors(albumId)
                .flatMap(new Func1<List<AlbumMemorableRelation>, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(List<AlbumMemorableRelation> albumMemorables) {
                        return store.queryMemorablesInAlbum(albumId).take(1);
                    }
                })
                .filter(isNotNull())
                .flatMap(new Func1<Cursor, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(Cursor headerCursor) {
                        return store.queryAlbumMonthCounts(albumId).take(1);
                    }
                }, pairCursors());
    }

    private Func1<Cursor, Boolean> isNotNull() {
        return new Func1<Cursor, Boolean>() {
            @Override
            public Boolean call(Cursor cursor) {
                return (cursor != null);
            }
        };
    }

    /**
     * Rx passes the outer item first and the inner item second. So, whatever the parameter names
     * say, each pair holds the inner query's cursor first and the outer query's cursor second.
     */
    private Func2<Cursor, Cursor, Pair<Cursor, Cursor>> pairCursors() {
        return new Func2<Cursor, Cursor, Pair<Cursor, Cursor>>() {
            @Override
            public Pair<Cursor, Cursor> call(Cursor memorableCursor, Cursor headerCursor) {
                return Pair.create(headerCursor, memorableCursor);
            }
        };
    }

    /**
     * -1 is passed to the store when logged out; the queries still run with that id.
     */
    private long getCurrentUserId() {
        return profileStore.isLoggedIn() ? profileStore.getUser().getId() : -1;
    }
}
