/*
 * Holds the per-user greenDAO session for the app's SQLite database and passes on changes made
 * through it. setup opens the database on a background executor, retrying while it is locked. It
 * then builds reusable lookup and count queries, marks the cache ready and runs the queued
 * listeners on the main thread. create, update, delete and flush record a Refresh in a pending
 * set; two seconds after the first one, handleRefreshes groups the set by every Binding registered
 * for the changed object or its class and calls each binding once. While a transaction opened by
 * beginAssimilation is active, that delivery pass is skipped and posted again when the transaction
 * ends.
 */
package com.dorvevo.everalbumapp.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorvevo.everalbumapp.db.Activity;
import com.dorvevo.everalbumapp.db.ActivityDao;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.AlbumContributor;
import com.dorvevo.everalbumapp.db.AlbumContributorDao;
import com.dorvevo.everalbumapp.db.AlbumDao;
import com.dorvevo.everalbumapp.db.AlbumMemorable;
import com.dorvevo.everalbumapp.db.AlbumMemorableDao;
import com.dorvevo.everalbumapp.db.DaoMaster;
import com.dorvevo.everalbumapp.db.DaoSession;
import com.dorvevo.everalbumapp.db.Favorite;
import com.dorvevo.everalbumapp.db.FavoriteDao;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.MemorableDao;
import com.dorvevo.everalbumapp.db.Story;
import com.dorvevo.everalbumapp.db.StoryDao;
import com.dorvevo.everalbumapp.db.User;
import com.dorvevo.everalbumapp.db.UserDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

/*
 * This lives as the anchor for getting and setting the local database
 * associated with the app.
 */

public class LocalCache {

    /* this is a simple class to hold items that need to refresh */
    public static class Refresh {
        public Object object;
        public BindingAction action;

        public Refresh(Object object, BindingAction action) {
            this.object = object;
            this.action = action;
        }

        /**
         * Matches on the identity of both the object and the action, so two distinct entities that
         * are equal by value still count as separate refreshes; hashCode uses identityHashCode to
         * agree with this.
         */
        public boolean equals(Object other) {
            return (other.getClass() == this.getClass())
                    && (((Refresh) other).action == this.action)
                    && (((Refresh) other).object == this.object);
        }

        public int hashCode() {
            return 31 * System.identityHashCode(object) + System.identityHashCode(action);
        }
    }

    /*
     * This a mechanism for notifying the system whenever database objects
     * are updated, created, or deleted.
     *
     * A binding is registered for either a specific object or a class, and
     * its refresh_yourself function is given the batch of changes that
     * affected it.
     *
     * You will only be notified about bound changes from the LocalCache that
     * you were bound to!
     *
     * Refreshes are collected and delivered together on the handler's thread
     * after a short delay, so that related changes arriving from one event
     * are seen together.
     */
    public enum BindingAction {
        INITIAL, CREATED, UPDATED, DELETED
    }

    /**
     * Subclass this and pass it to bind. After slaughter, isDead stops handleRefreshes from
     * delivering to it, even while it is still held in a list during a pass.
     */
    public abstract static class Binding {
        /*
         * note: you may have to slaughter so that you can safely refresh with
         *       returned data.
         */
        protected LocalCache localCache;
        private boolean dead;

        /**
         * Marks the binding dead first, then removes it from the list of every key and drops
         * localCache, so a second call only sets the flag again.
         */
        public void slaughter() {
            dead = true;
            if (localCache != null) {
                localCache.delBind(this);
                localCache = null;
            }
        }

        public boolean isDead() {
            return dead;
        }

        /**
         * Receives in one call every pending Refresh matched to this binding by object or by
         * class; it runs after the pending set has been cleared and unlocked.
         */
        public abstract void refresh_yourself(HashSet<Refresh> params);

        public Binding() {
            dead = false;
        }
    }

    /**
     * Keys are entity objects or Class objects, looked up with the key's own equals and hashCode;
     * one binding may sit under several keys.
     */
    private final HashMap<Object, ArrayList<Binding> > binds;
    /**
     * Changes waiting for the next pass; a repeat of the same object and action collapses into the
     * existing entry.
     */
    private final HashSet<Refresh> refreshes;

    private final Handler handler;
    private final Runnable runnable;
    /**
     * True from the moment a pass is posted until it runs, so further changes join that pass
     * instead of posting another.
     */
    private boolean runnableIsWaiting;
    /**
     * Set while handleRefreshes walks the pending set; refreshBinding holds back new additions
     * during that window.
     */
    private boolean lockRefreshes;

    public Dorvevo dorvevo;

    private boolean mReady;
    /**
     * Non-null only while the open task runs; setup starts a new task only when this is null, and
     * a successful run sets it back to null.
     */
    private AsyncTask mSetupTask;

    public static interface OnSetupCompleteListener {
        public abstract void onSetupComplete();
    }

    private HashSet<OnSetupCompleteListener> mWhenFinished;

    /**
     * Replaces the helper's own upgrade step, so an upgrade only logs the versions and leaves the
     * existing tables as they are.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("utoh", "Database upgrading " + oldVersion + " -> " + newVersion);
    }

    /**
     * Adding the same binding twice under one key puts it in the list twice, but it is still
     * called once per pass, because the grouping map is keyed by binding.
     */
    public Binding bind(Object key, Binding b) {
        b.localCache = this;
        if (!binds.containsKey(key)) {
            binds.put(key, new ArrayList<Binding>());
        }
        binds.get(key).add(b);
        return b;
    }

    protected void delBind(Binding b) {
        for (ArrayList<Binding> val : binds.values()) {
            val.remove(b);
        }
    }

    /**
     * For each pending refresh, it first adds the refresh to the bindings keyed on the object
     * itself, which is skipped when the refresh is for a class. It then adds it to the bindings
     * keyed on its class: either the Class given, or the object's runtime class. Example: updating
     * Album a, with one binding on a and one on Album.class, gives both bindings a set holding
     * that refresh, while flush(Album.class) reaches only the class binding.
     */
    private void handleRefreshes() {
        HashMap<Binding, HashSet<Refresh> > bindingRefreshes = new HashMap<Binding, HashSet<Refresh>>();

        lockRefreshes = true;
        try {
            for (Refresh o : refreshes) {
                if (!(o.object instanceof Class) && binds.containsKey(o.object)) {
                    for (Binding b : binds.get(o.object)) {
                        if (!b.isDead()) {
                            if (!bindingRefreshes.containsKey(b)) {
                                bindingRefreshes.put(b, new HashSet<Refresh>());
                            }
                            bindingRefreshes.get(b).add(o);
                        }
                    }
                }
                Class c = (o.object instanceof Class) ? (Class) o.object : o.object.getClass();
                if (binds.containsKey(c)) {
                    for (Binding b : binds.get(c)) {
                        if (!b.isDead()) {
                            if (!bindingRefreshes.containsKey(b)) {
                                bindingRefreshes.put(b, new HashSet<Refresh>());
                            }
                            bindingRefreshes.get(b).add(o);
                        }
                    }
                }
            }
        }
        catch (ConcurrentModificationException e) {
            // If the set or a list changes during the walk, grouping stops there; the clear below
            // still drops every pending refresh, including any that were not yet grouped.
            e.printStackTrace();
        }
        // The set is cleared and unlocked before the callbacks run, so changes made inside
        // refresh_yourself start a new batch and post a new pass.
        refreshes.clear();
        lockRefreshes = false;

        for (Binding binding : bindingRefreshes.keySet()) {
            binding.refresh_yourself(bindingRefreshes.get(binding));
        }
    }

    private void postRefreshes() {
        if (!runnableIsWaiting) {
            runnableIsWaiting = true;
            // Uses the handler of the thread that constructed the cache; changes made in the next
            // 2000 ms join this same pass.
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * While a pass is grouping, the change is retried every 250 ms on a new Handler for the
     * calling thread, so the caller needs a Looper. Otherwise the change is added and a pass is
     * scheduled.
     */
    private void refreshBinding(final Object object, final BindingAction action) {
        if (lockRefreshes) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBinding(object, action);
                }
            }, 250);
        }
        else {
            refreshes.add(new Refresh(object, action));
            postRefreshes();
        }
    }

    public boolean isReady() {
        // mReady is checked first, so db_raw is only read once setup has opened it.
        return mReady && db_raw.isOpen();
    }

    /**
     * Unlike setup, this never starts the open; the callback waits until some setup call
     * completes.
     */
    public void whenReady(@NonNull OnSetupCompleteListener callback) {
        if (mReady) {
            callback.onSetupComplete();
        }
        else {
            mWhenFinished.add(callback);
        }
    }

    /**
     * Once ready, the callback runs immediately. While a task is in flight, further calls only
     * queue their callback. uid is checked only when a new task starts, and it picks the file
     * name: uid 42 opens "dorvevo-db-42".
     */
    public void setup(long uid, OnSetupCompleteListener callback) throws IllegalStateException {
        if (mReady) {
            if (callback != null) {
                callback.onSetupComplete();
            }
        }
        else {
            if (callback != null) {
                mWhenFinished.add(callback);
            }
            if (mSetupTask == null) {
                // A uid below 1 throws only here, after any callback from this same call has
                // already been queued.
                if (uid < 1) {
                    throw new IllegalStateException("User must exist for the localcache.");
                }
                mSetupTask = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        if (db_raw != null) {
                            // Closes any handle still held from an earlier open before opening the
                            // file for this uid.
                            db_raw.close();
                        }

                        /* standard database helper for new sqlite databases */
                        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(dorvevo.app, "dorvevo-db-" + uid, null) {
                            @Override
                            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                                LocalCache.upgrade(db, oldVersion, newVersion);
                            }
                        };

                        /*
                         * Keep trying to open the database while it is locked.
                         * This is a critical location where hanging or errors can occur
                         */
                        int one = 1;
                        helper.setWriteAheadLoggingEnabled(true);
                        // Loops until getWritableDatabase succeeds, logging each locked attempt.
                        // Every pass sleeps one second, the successful one included, so opening
                        // takes at least a second.
                        while (one == 1) {
                            try {
                                db_raw = helper.getWritableDatabase();
                                db_raw.enableWriteAheadLogging();
                                one = 2;
                            } catch (SQLiteDatabaseLockedException e) {
                                Log.w("utoh", "Database Locked");
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // The session is created here on the background thread, before mReady is
                        // set; waitUntilReady watches for exactly this assignment.
                        db = new DaoMaster(db_raw).newSession();
                        db_raw_transacting = false;
                        setupQueries();
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        if (result != null && result) {
                            mReady = true;
                            mSetupTask = null;
                            // Runs on the main thread. Cloning under the lock and clearing before
                            // calling lets a listener queue others without disturbing the loop,
                            // and the outer loop then drains whatever was added meanwhile.
                            while (!mWhenFinished.isEmpty()) {
                                final HashSet<OnSetupCompleteListener> clone;
                                synchronized (mWhenFinished) {
                                    clone = (HashSet<OnSetupCompleteListener>) mWhenFinished.clone();
                                    mWhenFinished.clear();
                                }
                                for (OnSetupCompleteListener listener : clone) {
                                    listener.onSetupComplete();
                                }
                            }
                        }
                    }
                }.executeOnExecutor(dorvevo.executer);
            }
        }
    }

  /* constructor */
    public LocalCache(Dorvevo dorvevo) {
        this.dorvevo = dorvevo;
        binds = new HashMap<Object, ArrayList<Binding> >();
        refreshes = new HashSet<Refresh>();
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                runnableIsWaiting = false;
                // During a transaction the pass waits; finishAssimilation posts it again.
                if (!db_raw_transacting) {
                    handleRefreshes();
                }
            }
        };
        mReady = false;
        // Kept in the order they come, so a user set up before a request has its token on it.
        mWhenFinished = new LinkedHashSet<OnSetupCompleteListener>();
    }

    private Query<Activity> QUERY_Activity_id;
    private Query<Album> QUERY_Album_id;
    private Query<AlbumContributor> QUERY_AlbumContributor_id;
    private Query<AlbumMemorable> QUERY_AlbumMemorable_id;
    private Query<Story> QUERY_Story_id;
    private Query<Memorable> QUERY_Memorable_id;
    private Query<User> QUERY_User_id;
    private Query<Favorite> QUERY_Favorite_id;
    private CountQuery<Memorable> QUERY_Num_Photos;
    private CountQuery<Memorable> QUERY_Num_Pending_Upload;
    private CountQuery<Memorable> QUERY_Num_From_Device;

    /**
     * Builds each query once with a placeholder parameter; lookups take a copy for the calling
     * thread with forCurrentThread and set parameter 0 to the real value.
     */
    private void setupQueries() {
        if (db == null) {
            Log.e("utoh", "Database not set up yet, don't use this LocalCache!");
        }
        else {
            QUERY_User_id = db.getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(0)).build();
            QUERY_Activity_id = db.getActivityDao().queryBuilder().where(ActivityDao.Properties.ActivityId.eq(0)).build();
            QUERY_Album_id = db.getAlbumDao().queryBuilder().where(AlbumDao.Properties.AlbumId.eq(0)).build();
            QUERY_AlbumMemorable_id = db.getAlbumMemorableDao().queryBuilder().where(AlbumMemorableDao.Properties.AlbumMemorableId.eq(0)).build();
            QUERY_Memorable_id = db.getMemorableDao().queryBuilder().where(MemorableDao.Properties.MemorableId.eq(0)).build();
            QUERY_Favorite_id = db.getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.FavoriteId.eq(0)).build();
            QUERY_AlbumContributor_id = db.getAlbumContributorDao().queryBuilder().where(AlbumContributorDao.Properties.AlbumContributorId.eq(0)).build();
            QUERY_Story_id = db.getStoryDao().queryBuilder().where(StoryDao.Properties.StoryId.eq("")).build();

            QUERY_Num_Photos = db.getMemorableDao().queryBuilder()
                    .where(MemorableDao.Properties.UserId.eq(0))
                    .buildCount();

            // Counts memorables whose type is not 1, that have a local asset URL, and whose
            // HasActiveAsset is not true. numFromDevice drops the last condition, so its count is
            // always at least this one.
            QUERY_Num_Pending_Upload = db.getMemorableDao().queryBuilder()
                    .where(
                            MemorableDao.Properties.MemorableType.notEq((short) 1),
                            MemorableDao.Properties.LocalAssetURL.isNotNull(),
                            MemorableDao.Properties.HasActiveAsset.notEq(true)
                    )
                    .buildCount();

            QUERY_Num_From_Device= db.getMemorableDao().queryBuilder()
                    .where(
                            MemorableDao.Properties.MemorableType.notEq((short) 1),
                            MemorableDao.Properties.LocalAssetURL.isNotNull()
                    )
                    .buildCount();

        }
    }

    /*
     * Many writes can be grouped into a single transaction with
     * beginAssimilation and finishAssimilation (or dropLikeAHotPotato on
     * failure); pending refreshes are posted once the transaction finishes.
     */

    private SQLiteDatabase db_raw;
    /**
     * True between beginAssimilation and its end; while it is set, the delayed runnable skips its
     * pass.
     */
    private boolean db_raw_transacting;

    // so you don't have to keep track of raw db access

    public void beginAssimilation() {
        if (db_raw == null) {
            Log.e("utoh", "No database and beginning with the assimilation!");
        }
        else {
            db_raw_transacting = true;
            // Each begin must be matched by exactly one finishAssimilation or dropLikeAHotPotato
            // on the same thread, because SQLite transactions on Android belong to the thread that
            // began them.
            db_raw.beginTransactionNonExclusive();
        }
    }

    /**
     * Ends without marking success, so the writes made since beginAssimilation are rolled back;
     * the refreshes recorded for them are still delivered.
     */
    public void dropLikeAHotPotato() {
        db_raw_transacting = false;
        if (db_raw == null) {
            Log.e("utoh", "No database and finishing up with the failed assimilation!");
        }
        else {
            db_raw.endTransaction();
            // A pass that came during the transaction waited for its end.
            if (refreshes.size() > 0) {
                postRefreshes();
            }
        }
    }

    public void finishAssimilation() {
        db_raw_transacting = false;
        if (db_raw == null) {
            Log.e("utoh", "No database and finishing up with the assimilation!");
        }
        else {
            // Marking success before endTransaction is what makes the end commit rather than roll
            // back.
            db_raw.setTransactionSuccessful();
            db_raw.endTransaction();
            if (refreshes.size() > 0) {
                postRefreshes();
            }
        }
    }

    /**
     * An exception from the DAO is printed and swallowed, and in that case no refresh is recorded,
     * because refreshBinding only runs after the write returns. create and delete behave the same
     * way.
     */
    public <T> void update(AbstractDao<T, ?> dao, T entity) {
        Log.w("utoh", "<STARTUP> update " + dao.getTablename() + " -> " + entity.getClass().getName());
        try {
            dao.update(entity);
            refreshBinding(entity, BindingAction.UPDATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void create(AbstractDao<T, ?> dao, T entity) {
        Log.w("utoh", "<STARTUP> create " + dao.getTablename() + " -> " + entity.getClass().getName());
        try {
            dao.insert(entity);
            refreshBinding(entity, BindingAction.CREATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void delete(AbstractDao<T, ?> dao, T entity) {
        Log.w("utoh", "<STARTUP> delete " + dao.getTablename() + " -> " + entity.getClass().getName());
        try {
            dao.delete(entity);
            refreshBinding(entity, BindingAction.DELETED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an UPDATED refresh without writing anything. A Class argument reaches only the
     * bindings on that class; an entity reaches the bindings on it and on its class.
     */
    public void flush(Object object) {
        refreshBinding(object, BindingAction.UPDATED);
    }

    /* utility helper functions */
    public Activity activityById(long id) {
        Activity object = null;
        // Returns null for an id below 1, or when the cache is not ready or the database is
        // closed. When unique sees more than one row it throws DaoException, and the first row of
        // the list is returned instead. The lookups below follow the same pattern.
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<Activity> q = QUERY_Activity_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public User userById(long id) {
        User object = null;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<User> q = QUERY_User_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public Memorable memorableById(long id) {
        Memorable object = null;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<Memorable> q = QUERY_Memorable_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public Favorite favoriteById(long id) {
        Favorite object = null;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<Favorite> q = QUERY_Favorite_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    /**
     * Keyed by a string id, so only a null id is rejected here rather than a number below 1.
     */
    public Story storyById(String id) {
        Story object = null;
        if ((id != null) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<Story> q = QUERY_Story_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public AlbumMemorable albumMemorableById(long id) {
        AlbumMemorable object = null;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<AlbumMemorable> q = QUERY_AlbumMemorable_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public AlbumContributor albumContributorById(String id) {
        AlbumContributor object = null;
        if ((id != null) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<AlbumContributor> q = QUERY_AlbumContributor_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    public Album albumById(long id) {
        Album object = null;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            Query<Album> q = QUERY_Album_id.forCurrentThread();
            q.setParameter(0, id);
            try {
                object = q.unique();
            } catch (DaoException e) {
                e.printStackTrace();
                object = q.list().get(0);
            }
        }
        return object;
    }

    /**
     * Counts the memorables whose UserId equals id; returns 0 when id is below 1, or when the
     * cache is not ready or the database is closed.
     */
    public int numPhotos(long id) {
        int count = 0;
        if ((id > 0) && (mReady) && (db_raw != null) && (db_raw.isOpen())) {
            CountQuery<Memorable> q = QUERY_Num_Photos.forCurrentThread();
            q.setParameter(0, id);
            count = (int) q.count();
        }
        return count;
    }

    public int numPendingUpload(){
        CountQuery<Memorable> q = QUERY_Num_Pending_Upload.forCurrentThread();
        return (int) q.count();
    }

    public int numFromDevice(){
        CountQuery<Memorable> q = QUERY_Num_From_Device.forCurrentThread();
        return (int) q.count();
    }

    /*
     * Wait for the database setup to finish; if the db is null, wait for it
     * to appear, giving up after about ten seconds or when interrupted.
     */

    public boolean waitUntilReady() {
        // Polls db rather than mReady, so it can return true before the queued listeners have run.
        // Example: if db appears at 1.3 s, the checks at 0 through 1.2 s see null, and it returns
        // true after seven sleeps.
        int tries = 0;
        boolean retVal = false;
        while ((tries < 50) && (db == null)) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return retVal;
            }
            tries++;
        }
        if (db != null) {
            retVal = true;
        }
        return retVal;
    }

    /* Raw database access */
    private DaoSession db;

    // For when the raw database is absolutely, positively required (just, don't.)
    public DaoSession getRawDatabase() {
        // Returns null when no session appeared within the wait, or when the wait was interrupted.
        waitUntilReady();
        return db;
    }

    /*
     * Close the database so there are no leaks.
     */
    public void close() {
        // Leaves the bindings, the pending refreshes and any running setup task untouched; since
        // mReady becomes false, a later setup can open the database again.
        if (db_raw != null) {
            db_raw.close();
            db_raw = null;
        }
        db = null;
        mReady = false;
    }

}
