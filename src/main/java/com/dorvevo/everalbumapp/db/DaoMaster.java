/*
 * Sets up the greenDAO schema. The static helpers create or drop all thirteen entity tables, and
 * the nested open helpers call them when Android's SQLiteOpenHelper creates or upgrades the
 * database file. An instance wrapping an open database registers each DAO class so that sessions
 * can be opened on it. The usual order is helper, then writable database, then DaoMaster, then
 * newSession.
 */
package com.dorvevo.everalbumapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs, creates and drops their tables and opens
 * sessions on a database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version, so raising it makes Android call
     * onUpgrade on an existing file the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false, any table that already exists makes its CREATE statement
        // throw.
        UserDao.createTable(db, ifNotExists);
        ActivityDao.createTable(db, ifNotExists);
        AlbumDao.createTable(db, ifNotExists);
        AlbumMemorableDao.createTable(db, ifNotExists);
        AlbumContributorDao.createTable(db, ifNotExists);
        MemorableDao.createTable(db, ifNotExists);
        ItemDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        FavoriteDao.createTable(db, ifNotExists);
        FlipbookMemorableDao.createTable(db, ifNotExists);
        StoryDao.createTable(db, ifNotExists);
        StoryAlbumsDao.createTable(db, ifNotExists);
        StoryMemorablesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        ActivityDao.dropTable(db, ifExists);
        AlbumDao.dropTable(db, ifExists);
        AlbumMemorableDao.dropTable(db, ifExists);
        AlbumContributorDao.dropTable(db, ifExists);
        MemorableDao.dropTable(db, ifExists);
        ItemDao.dropTable(db, ifExists);
        CommentDao.dropTable(db, ifExists);
        FavoriteDao.dropTable(db, ifExists);
        FlipbookMemorableDao.dropTable(db, ifExists);
        StoryDao.dropTable(db, ifExists);
        StoryAlbumsDao.dropTable(db, ifExists);
        StoryMemorablesDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because SQLiteOpenHelper leaves onUpgrade abstract; each subclass chooses its own
     * upgrade policy and inherits table creation at SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file that has no schema yet, so creating without IF NOT EXISTS never
            // meets an existing table.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then rebuilds through onCreate, so every stored row is lost
            // on any version change, whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each call adds one DAO's config to the inherited daoConfigMap, which newSession passes
        // to every DaoSession it creates.
        registerDaoClass(UserDao.class);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(AlbumDao.class);
        registerDaoClass(AlbumMemorableDao.class);
        registerDaoClass(AlbumContributorDao.class);
        registerDaoClass(MemorableDao.class);
        registerDaoClass(ItemDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(FavoriteDao.class);
        registerDaoClass(FlipbookMemorableDao.class);
        registerDaoClass(StoryDao.class);
        registerDaoClass(StoryAlbumsDao.class);
        registerDaoClass(StoryMemorablesDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one entity object per key within the returned session, so loading
        // the same row twice there yields the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to get a new
        // object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

}
