/*
 * Maps AlbumMemorable link rows, each tying an album id to a memorable id with a position, to the
 * ALBUM_MEMORABLE table for the greenDAO base class. Property ordinals, CREATE TABLE column order,
 * 1-based binds and cursor offsets all follow one five-column layout. attachEntity gives each
 * loaded or inserted entity the session that its getAlbum, getMemorable, delete, update and
 * refresh methods need. A cached query lists one album's rows ordered by POSITION.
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
 * DAO for table "ALBUM_MEMORABLE".
*/
public class AlbumMemorableDao extends AbstractDao<AlbumMemorable, Long> {

    public static final String TABLENAME = "ALBUM_MEMORABLE";

    /**
     * Properties of entity AlbumMemorable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so the column is NOT NULL and always bound.
         */
        public final static Property AlbumMemorableId = new Property(1, long.class, "albumMemorableId", false, "ALBUM_MEMORABLE_ID");
        public final static Property AlbumId = new Property(2, Long.class, "albumId", false, "ALBUM_ID");
        public final static Property MemorableId = new Property(3, Long.class, "memorableId", false, "MEMORABLE_ID");
        /**
         * A Date kept as epoch milliseconds; the to-many query orders rows by this value.
         */
        public final static Property Position = new Property(4, java.util.Date.class, "position", false, "POSITION");
    };

    /**
     * Passed to every attached entity; when the one-argument constructor was used it stays null,
     * and those entities throw DaoException from their relation getters and from delete, update
     * and refresh.
     */
    private DaoSession daoSession;

    private Query<AlbumMemorable> album_AlbumMemorablesQuery;

    public AlbumMemorableDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumMemorableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Also prefixes all three index statements, so repeating the call with true raises no
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ALBUM_MEMORABLE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ALBUM_MEMORABLE_ID' INTEGER NOT NULL ," + // 1: albumMemorableId
                "'ALBUM_ID' INTEGER," + // 2: albumId
                "'MEMORABLE_ID' INTEGER," + // 3: memorableId
                "'POSITION' INTEGER);");  // 4: position
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_MEMORABLE_ALBUM_MEMORABLE_ID ON ALBUM_MEMORABLE" +
                " (ALBUM_MEMORABLE_ID);");
        // ALBUM_ID is the column the to-many query below filters on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_MEMORABLE_ALBUM_ID ON ALBUM_MEMORABLE" +
                " (ALBUM_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_MEMORABLE_MEMORABLE_ID ON ALBUM_MEMORABLE" +
                " (MEMORABLE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALBUM_MEMORABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlbumMemorable entity) {
        // The statement is reused, so a skipped null bind would otherwise leave the prior entity's
        // value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAlbumMemorableId());
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(3, albumId);
        }
 
        Long memorableId = entity.getMemorableId();
        if (memorableId != null) {
            stmt.bindLong(4, memorableId);
        }
 
        java.util.Date position = entity.getPosition();
        if (position != null) {
            // A position whose getTime() is 2000 is stored as 2000 and read back as new
            // Date(2000).
            stmt.bindLong(5, position.getTime());
        }
    }

    @Override
    protected void attachEntity(AlbumMemorable entity) {
        super.attachEntity(entity);
        // Sets the session and, inside the entity, its own AlbumMemorableDao reference, or null
        // for both when no session is held.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumMemorable readEntity(Cursor cursor, int offset) {
        // Null-checked reads keep SQL NULL as Java null for wrapper fields; only
        // ALBUM_MEMORABLE_ID, a primitive, is read directly.
        AlbumMemorable entity = new AlbumMemorable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // albumMemorableId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // albumId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // memorableId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumMemorable entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumMemorableId(cursor.getLong(offset + 1));
        entity.setAlbumId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMemorableId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPosition(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlbumMemorable entity, long rowId) {
        // Writes back SQLite's rowid, which is _id through the INTEGER PRIMARY KEY alias.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlbumMemorable entity) {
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

    /** Internal query to resolve the "albumMemorables" to-many relationship of Album. */
    public List<AlbumMemorable> _queryAlbum_AlbumMemorables(Long albumId) {
        synchronized (this) {
            // Built once under the DAO lock so concurrent first calls don't each build a query.
            if (album_AlbumMemorablesQuery == null) {
                QueryBuilder<AlbumMemorable> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which setParameter fills with the album id on
                // each call.
                queryBuilder.where(Properties.AlbumId.eq(null));
                // Ascending millisecond order; SQLite sorts NULL positions before all other values
                // in ascending order.
                queryBuilder.orderRaw("POSITION ASC");
                album_AlbumMemorablesQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps the parameter set here from leaking into another thread's call.
        Query<AlbumMemorable> query = album_AlbumMemorablesQuery.forCurrentThread();
        query.setParameter(0, albumId);
        return query.list();
    }

}
