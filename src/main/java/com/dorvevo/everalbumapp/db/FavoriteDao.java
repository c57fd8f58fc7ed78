/*
 * Maps Favorite objects to and from the FAVORITE table for greenDAO's AbstractDao. The static
 * methods build and remove the table and its indices. bindValues and readEntity move fields
 * between an entity and statement or cursor columns, in the order fixed by Properties.
 * attachEntity gives each managed entity the session its relation getters need, and
 * _queryMemorable_Favorites answers the memorable-to-favorites lookup with one lazily built query
 * that is copied per thread.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "FAVORITE".
*/
public class FavoriteDao extends AbstractDao<Favorite, Long> {

    public static final String TABLENAME = "FAVORITE";

    /**
     * Properties of entity Favorite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the CREATE TABLE column order and the cursor offsets; bind
         * positions are the ordinal plus one because statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FavoriteId = new Property(1, long.class, "favoriteId", false, "FAVORITE_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property MemorableId = new Property(3, Long.class, "memorableId", false, "MEMORABLE_ID");
    };

    private DaoSession daoSession;

    private Query<Favorite> memorable_FavoritesQuery;

    public FavoriteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor stores a session; after the one-argument form, daoSession stays null
     * and attachEntity leaves entities detached.
     */
    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "'FAVORITE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FAVORITE_ID' INTEGER NOT NULL ," + // 1: favoriteId
                "'USER_ID' INTEGER," + // 2: userId
                "'MEMORABLE_ID' INTEGER);");  // 3: memorableId
        // The same IF NOT EXISTS prefix applies to each index; the MEMORABLE_ID index serves
        // _queryMemorable_Favorites.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FAVORITE_FAVORITE_ID ON FAVORITE" +
                " (FAVORITE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FAVORITE_USER_ID ON FAVORITE" +
                " (USER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FAVORITE_MEMORABLE_ID ON FAVORITE" +
                " (MEMORABLE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVORITE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Favorite entity) {
        // The compiled statement is reused across rows, so clearing first stops a null field from
        // keeping the previous row's value; unbound positions insert NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // favoriteId is a primitive and its column is NOT NULL, so it is always bound and is read
        // back without a null check.
        stmt.bindLong(2, entity.getFavoriteId());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        Long memorableId = entity.getMemorableId();
        if (memorableId != null) {
            stmt.bindLong(4, memorableId);
        }
    }

    @Override
    protected void attachEntity(Favorite entity) {
        super.attachEntity(entity);
        // Without this session, Favorite's relation getters and its delete, update and refresh
        // throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // Every column is read relative to offset: with offset 4, id comes from column 4,
        // favoriteId from 5, userId from 6 and memorableId from 7.
        Favorite entity = new Favorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // favoriteId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // memorableId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        // Overwrites an existing object's fields, nulls included, instead of creating a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavoriteId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMemorableId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Favorite entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity; because _id aliases the rowid,
        // this is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Favorite entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "favorites" to-many relationship of Memorable. */
    public List<Favorite> _queryMemorable_Favorites(Long memorableId) {
        synchronized (this) {
            if (memorable_FavoritesQuery == null) {
                QueryBuilder<Favorite> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the memorable key is bound on each call
                // below.
                queryBuilder.where(Properties.MemorableId.eq(null));
                memorable_FavoritesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting parameter 0 here does not
        // disturb a lookup running on another thread.
        Query<Favorite> query = memorable_FavoritesQuery.forCurrentThread();
        query.setParameter(0, memorableId);
        return query.list();
    }

}
