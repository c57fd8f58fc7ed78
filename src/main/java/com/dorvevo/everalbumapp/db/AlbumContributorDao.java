/*
 * Maps AlbumContributor objects to rows of the ALBUM_CONTRIBUTOR table for the greenDAO base
 * class, which drives inserts, loads and updates through the overrides here. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions and the cursor offsets in
 * readEntity all describe one six-column layout, so they must change together. attachEntity hands
 * every entity it attaches the shared DaoSession. A query built on first use and then cached lists
 * the contributors of one album by ALBUM_ID.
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
 * DAO for table "ALBUM_CONTRIBUTOR".
*/
public class AlbumContributorDao extends AbstractDao<AlbumContributor, Long> {

    public static final String TABLENAME = "ALBUM_CONTRIBUTOR";

    /**
     * Properties of entity AlbumContributor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag mark _id as the key column; each ordinal equals the
         * column's index in the table, so its bind position is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumContributorId = new Property(1, String.class, "albumContributorId", false, "ALBUM_CONTRIBUTOR_ID");
        public final static Property AlbumId = new Property(2, Long.class, "albumId", false, "ALBUM_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
        /**
         * Declared as primitive int, so the column is NOT NULL and is bound and read without a
         * null check.
         */
        public final static Property Contributions = new Property(5, int.class, "contributions", false, "CONTRIBUTIONS");
    };

    private DaoSession daoSession;

    /**
     * Built on first use inside _queryAlbum_AlbumContributors and reused afterwards, guarded by
     * this DAO's monitor.
     */
    private Query<AlbumContributor> album_AlbumContributorsQuery;

    public AlbumContributorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps a session; with the one-argument form daoSession stays null and
     * attachEntity passes null to entities.
     */
    public AlbumContributorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for both indexes, so calling with true on an existing schema
        // raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so an insert
        // with _id left NULL gets a fresh id that updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "'ALBUM_CONTRIBUTOR' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ALBUM_CONTRIBUTOR_ID' TEXT," + // 1: albumContributorId
                "'ALBUM_ID' INTEGER," + // 2: albumId
                "'USER_ID' INTEGER," + // 3: userId
                "'STATE' TEXT," + // 4: state
                "'CONTRIBUTIONS' INTEGER NOT NULL );");  // 5: contributions
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_CONTRIBUTOR_ALBUM_CONTRIBUTOR_ID ON ALBUM_CONTRIBUTOR" +
                " (ALBUM_CONTRIBUTOR_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_CONTRIBUTOR_ALBUM_ID ON ALBUM_CONTRIBUTOR" +
                " (ALBUM_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALBUM_CONTRIBUTOR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AlbumContributor entity) {
        // The statement is reused, and a null field skips its bind, so without clearing, that slot
        // would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumContributorId = entity.getAlbumContributorId();
        if (albumContributorId != null) {
            stmt.bindString(2, albumContributorId);
        }
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(3, albumId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(5, state);
        }
        // Bound unconditionally because the primitive can't be null, matching the NOT NULL column.
        stmt.bindLong(6, entity.getContributions());
    }

    @Override
    protected void attachEntity(AlbumContributor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this table's block; offset is nonzero when these
        // columns follow another table's in a joined cursor, e.g. offset 6 reads _id from column 6
        // and CONTRIBUTIONS from column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlbumContributor readEntity(Cursor cursor, int offset) {
        AlbumContributor entity = new AlbumContributor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumContributorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // albumId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // state
            cursor.getInt(offset + 5) // contributions
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlbumContributor entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumContributorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContributions(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AlbumContributor entity, long rowId) {
        // rowId is the value SQLite assigned, equal to _id through the rowid alias, so a new
        // entity gets its key written back here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlbumContributor entity) {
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

    /** Internal query to resolve the "albumContributors" to-many relationship of Album. */
    public List<AlbumContributor> _queryAlbum_AlbumContributors(Long albumId) {
        synchronized (this) {
            // The check and the build both happen under the lock, so two threads can't each build
            // the query.
            if (album_AlbumContributorsQuery == null) {
                QueryBuilder<AlbumContributor> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real album id is set on each call
                // below.
                queryBuilder.where(Properties.AlbumId.eq(null));
                album_AlbumContributorsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // doesn't overwrite a value another thread is using.
        Query<AlbumContributor> query = album_AlbumContributorsQuery.forCurrentThread();
        query.setParameter(0, albumId);
        return query.list();
    }

}
