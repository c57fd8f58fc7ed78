/*
 * Builds greenDAO lazy lists over the local database for named views, each chosen by a Lazy
 * constant plus an optional argument. The views cover memorables by type, upload state or owner,
 * stories for the feed, activities, favorites, albums and an album's contents. get waits for the
 * local cache, runs the query that matches the constant, wraps the result and returns the list.
 * Nothing is reused between calls: each request runs a fresh query and returns a new list, which
 * the caller must close through free once it is finished.
 */
package com.dorvevo.everalbumapp.core.managers;

import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.db.ActivityDao;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumDao;
import com.dorvevo.everalbumapp.db.MemorableDao;
import com.dorvevo.everalbumapp.db.StoryDao;
import com.dorvevo.everalbumapp.db.User;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.HashMap;

//hands out a freshly queried lazy list for each request; callers release it with free()
public class LazyListManager {
    /**
     * Most constants ignore the data argument. MEMORABLE_IDS expects an ArrayList<Long>, and
     * MEMORABLES_BY_QUICKHASH an ArrayList<String>. The two activity filters expect an
     * ArrayList<Integer>. FILTERED_ALBUMS takes an optional name fragment, and the album views
     * take an album id.
     */
    public static enum Lazy {
        ALL_ACTIVITES,
        ALL_ACTIVITES_WITH_EXCLUDE,
        ALL_ACTIVITES_WITH_INCLUDE,
        ALL_MEMORABLES,
        ALL_FAVORITES,
        ALL_ITEMS,
        ALL_FLIPBOOKS,
        ALL_VIDEOS,
        USER_TIMELINE,
        NEW_PHOTOS,
        ALL_ALBUMS,
        FILTERED_ALBUMS,
        ALBUM_MEMORABLES,
        ALBUM_ITEMS,
        MEMORABLE_IDS,
        FAVORITE_IDS,
        ALBUM_IDS,
        MEMORABLES_BY_QUICKHASH,
        MEMORABLES_NOT_UPLOADED,
        LOCALLY_STORED_AND_UPLOADED,
        FEED,
        FEED_PENDING,
        FEED_NUX,
    };

    /**
     * Pairs a view with its argument.
     */
    public class LazyKey {
        public Lazy name;
        public Object data;

        public LazyKey(Lazy _name, Object _data) {
            name = _name;
            data = _data;
        }

        @Override
        public boolean equals(Object o) {
            // The name is compared by identity and the data by reference. Two keys holding
            // separate but equal lists are therefore not equal.
            return (o instanceof LazyKey) ? (name == ((LazyKey)o).name && data == ((LazyKey)o).data) : false;
        }
    }
    /**
     * Holds a lazy list together with a count of the get calls that returned it.
     */
    public class LazyWrap {
        public LazyList lazyList;
        public short users;

        public LazyWrap(LazyList lazyList) {
            this.lazyList = lazyList;
            this.users = 0;
        }
    }

    private Dorvevo dorvevo;
    private HashMap<LazyKey, LazyWrap> lazyWrappers;

    public LazyListManager(Dorvevo e) {
        dorvevo = e;
        lazyWrappers = new HashMap<LazyKey, LazyWrap>();
    }

    /**
     * Returns null in three cases: the cache never becomes ready, the name has no case below, or
     * the query throws a RuntimeException.
     */
    private LazyWrap ensuredLazyWrapper(LazyKey key) {
        if (dorvevo.localCache.waitUntilReady())
        {
            LazyList lazyList = null;

            try {
                // Memorable views filter on MemorableType values 0, 1 or 2 and, apart from the
                // quick-hash and not-uploaded views, sort newest CapturedAt first.
                switch (key.name) {
                    case ALL_ITEMS:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableType.eq((short) 0))
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case ALL_FLIPBOOKS:
                        // Type 1 rows are included only when their AspectRatio is above 0.
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableType.eq((short) 1),
                                        MemorableDao.Properties.AspectRatio.gt(0))
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case ALL_VIDEOS:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableType.eq((short) 2))
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case MEMORABLE_IDS:
                        // The data is cast without a check. Data of another type throws a
                        // ClassCastException here, which is a RuntimeException, so the catch below
                        // turns it into null.
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableId.in((ArrayList<Long>) key.data))
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case FEED:
                        lazyList = dorvevo.localCache.getRawDatabase().getStoryDao()
                                .queryBuilder()
                                .where(StoryDao.Properties.HasDisplayableContent.eq(true))
                                .orderDesc(StoryDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    // greenDAO ANDs separate where and whereOr calls, so a story must lack
                    // displayable content (false or null) and also have one of the four story
                    // types.
                    case FEED_NUX:
                        lazyList = dorvevo.localCache.getRawDatabase().getStoryDao()
                                .queryBuilder()
                                .whereOr(
                                        StoryDao.Properties.HasDisplayableContent.eq(false),
                                        StoryDao.Properties.HasDisplayableContent.isNull()
                                )
                                .whereOr(
                                        StoryDao.Properties.StoryType.eq("first_album"),
                                        StoryDao.Properties.StoryType.eq("first_flipbook"),
                                        StoryDao.Properties.StoryType.eq("first_throwback"),
                                        StoryDao.Properties.StoryType.eq("first_new_photos")
                                )
                                .orderDesc(StoryDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    // Unlike FEED_NUX, any story type is accepted as long as displayable content
                    // is false or null.
                    case FEED_PENDING:
                        lazyList = dorvevo.localCache.getRawDatabase().getStoryDao()
                                .queryBuilder()
                                .whereOr(
                                        StoryDao.Properties.HasDisplayableContent.eq(false),
                                        StoryDao.Properties.HasDisplayableContent.isNull()
                                )
                                .orderDesc(StoryDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    case LOCALLY_STORED_AND_UPLOADED:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.HasActiveAsset.eq(true),
                                        MemorableDao.Properties.LocalAssetURL.isNotNull())
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case MEMORABLES_NOT_UPLOADED:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableId.eq(0L)) // 0 means it has not finished uploading
                                .listLazy();
                        break;

                    case MEMORABLES_BY_QUICKHASH:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.QuickHash.in((ArrayList<String>) key.data))
                                .listLazy();
                        break;

                    case ALL_ACTIVITES:
                        lazyList = dorvevo.localCache.getRawDatabase().getActivityDao()
                                .queryBuilder()
                                .orderDesc(ActivityDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    case ALL_ACTIVITES_WITH_INCLUDE:
                        lazyList = dorvevo.localCache.getRawDatabase().getActivityDao()
                                .queryBuilder()
                                .where(ActivityDao.Properties.ActivityType.in((ArrayList<Integer>) key.data))
                                .orderDesc(ActivityDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    case ALL_ACTIVITES_WITH_EXCLUDE:
                        lazyList = dorvevo.localCache.getRawDatabase().getActivityDao()
                                .queryBuilder()
                                .where(ActivityDao.Properties.ActivityType.notIn((ArrayList<Integer>) key.data))
                                .orderDesc(ActivityDao.Properties.CreatedAt)
                                .listLazy();
                        break;

                    case ALL_MEMORABLES:
                        // Rows with a FlipbookMemorableId are left out. The rest need at least one
                        // of the four OR conditions to hold.
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.FlipbookMemorableId.isNull())
                                .whereOr(
                                        MemorableDao.Properties.MemorableId.eq(0), // for memorables that haven't been posted yet but are active
                                        MemorableDao.Properties.MaxAssetWidth.gt(0),
                                        MemorableDao.Properties.AspectRatio.gt(0),
                                        MemorableDao.Properties.MemorableType.eq((short) 1)
                                )
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case USER_TIMELINE:
                        // With no signed-in user the list stays null, and get returns null. The
                        // filter uses the user's server-side UserId.
                        User user = dorvevo.getUser();
                        if (user != null) {
                            lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                    .queryBuilder()
                                    .where(MemorableDao.Properties.UserId.eq(user.getUserId()))
                                    .whereOr(MemorableDao.Properties.MemorableType.eq((short) 0),
                                            MemorableDao.Properties.MemorableType.eq((short) 1))
                                    .orderDesc(MemorableDao.Properties.CapturedAt)
                                    .listLazy();
                        }
                        break;

                    case NEW_PHOTOS:
                        lazyList = dorvevo.localCache.getRawDatabase().getMemorableDao()
                                .queryBuilder()
                                .where(MemorableDao.Properties.MemorableType.eq((short) 0),
                                        MemorableDao.Properties.LocalAssetURL.isNotNull())
                                .orderDesc(MemorableDao.Properties.CapturedAt)
                                .listLazy();
                        break;

                    case ALL_FAVORITES:
                        user = dorvevo.getUser();
                        if (user != null) {
                            // This raw query uses the user's local row id, not getUserId. The LEFT
                            // JOIN keeps favorites that have no matching memorable row, with a
                            // null capture date.
                            lazyList = dorvevo.localCache.getRawDatabase().getFavoriteDao()
                                    .queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id " +
                                                    "WHERE T.USER_ID=? ORDER BY MEMORABLE.CAPTURED_AT DESC",
                                            user.getId())
                                    .listLazy();
                        }
                        break;

                    case ALL_ALBUMS:
                        lazyList = dorvevo.localCache.getRawDatabase().getAlbumDao()
                                .queryBuilder()
                                .where(AlbumDao.Properties.MemorablesCount.gt(0))
                                .orderDesc(AlbumDao.Properties.StartedAt)
                                .listLazy();
                        break;

                    case FILTERED_ALBUMS:
                        String str;
                        // No text matches every non-null name. Otherwise the text is wrapped for a
                        // substring match, so "beach" becomes "%beach%"; SQLite's LIKE ignores
                        // case for ASCII letters.
                        if (key.data == null) {
                            str = "%";
                        } else {
                            str = "%" + key.data + "%";
                        }
                        lazyList = dorvevo.localCache.getRawDatabase().getAlbumDao()
                                .queryBuilder()
                                .where(AlbumDao.Properties.Name.isNotNull(), AlbumDao.Properties.Name.like(str), AlbumDao.Properties.MemorablesCount.gt(0))
                                .orderDesc(AlbumDao.Properties.StartedAt)
                                .listLazy();
                        break;

                    case ALBUM_MEMORABLES:
                        // The album is found by its server AlbumId, and the join then uses the
                        // local row id. unique() throws if several rows match, and that case is
                        // caught below as a null result.
                        Album album = dorvevo.localCache.getRawDatabase().getAlbumDao().queryBuilder()
                                .where(AlbumDao.Properties.AlbumId.eq(key.data)).unique();
                        if (album != null) {
                            lazyList = dorvevo.localCache.getRawDatabase().getAlbumMemorableDao()
                                    .queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id " +
                                                    "WHERE (MEMORABLE.HAS_ACTIVE_ASSET=1 OR MEMORABLE.LOCAL_ASSET_URL IS NOT NULL) AND T.ALBUM_ID=? " +
                                                    "ORDER BY T.POSITION ASC",
                                            album.getId())
                                    .listLazy();
                        }
                        break;

                    case ALBUM_ITEMS:
                        // Only memorables of type 0 are kept, in album position order. Unlike
                        // ALBUM_MEMORABLES, asset availability is not checked.
                        album = dorvevo.localCache.getRawDatabase().getAlbumDao().queryBuilder()
                                .where(AlbumDao.Properties.AlbumId.eq(key.data)).unique();
                        if (album != null) {
                            lazyList = dorvevo.localCache.getRawDatabase().getAlbumMemorableDao()
                                    .queryRawCreate("LEFT JOIN MEMORABLE ON T.MEMORABLE_ID=MEMORABLE._id " +
                                                    "WHERE T.ALBUM_ID=? AND MEMORABLE.MEMORABLE_TYPE=? " +
                                                    "ORDER BY T.POSITION ASC",
                                            album.getId(), (short) 0)
                                    .listLazy();
                        }
                        break;
                }
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }

            if (lazyList != null)
                return new LazyWrap(lazyList);
        }

        return null;
    }

    /**
     * This overload suits views that ignore data. Views that read data need the two-argument
     * overload.
     */
    public LazyList get(Lazy name) {
        return get(name, null);
    }

    /**
     * Each call runs a new query through a new wrapper, so repeated calls with the same key return
     * different lists.
     */
    public LazyList get(Lazy name, Object data) {
        LazyKey key = new LazyKey(name, data);
        LazyWrap wrap = ensuredLazyWrapper(key);

        if (wrap == null)
            return null;

        // The wrapper is new, so this always leaves users at 1.
        wrap.users++;

        return wrap.lazyList;
    }

    /**
     * Closes the list, which releases its cursor. It must be called once for each list that get
     * returned.
     */
    public void free(LazyList lazyList) {
        lazyList.close();
    }

    public void close() {
    }
}
