/*
 * Maps Album objects to rows of the ALBUM table, with the greenDAO base class calling these
 * overrides to bind, read and key entities. Unlike the other tables here, the key column _id is
 * second, after COVER_ITEM_ID, so every key read uses offset + 1 and bind position 2. Dates are
 * stored as epoch milliseconds and the cover center as a REAL, and attachEntity hands each entity
 * the shared session. No relationship query is defined in this DAO.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ALBUM".
*/
public class AlbumDao extends AbstractDao<Album, Long> {

    public static final String TABLENAME = "ALBUM";

    /**
     * Properties of entity Album.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property CoverItemId = new Property(0, Long.class, "coverItemId", false, "COVER_ITEM_ID");
        /**
         * Ordinal 1, not 0: readKey and the bind positions depend on _id staying in the second
         * column.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        /**
         * Primitive long, so ALBUM_ID is NOT NULL; it is a separate column from the _id key and is
         * indexed in createTable.
         */
        public final static Property AlbumId = new Property(2, long.class, "albumId", false, "ALBUM_ID");
        public final static Property MemorablesCount = new Property(3, int.class, "memorablesCount", false, "MEMORABLES_COUNT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Stored as an INTEGER of milliseconds since the epoch, which is the value the STARTED_AT
         * index orders.
         */
        public final static Property StartedAt = new Property(5, java.util.Date.class, "startedAt", false, "STARTED_AT");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property AudioTrackId = new Property(7, String.class, "audioTrackId", false, "AUDIO_TRACK_ID");
        public final static Property CoverItemCenterY = new Property(8, Float.class, "coverItemCenterY", false, "COVER_ITEM_CENTER_Y");
    };

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;


    public AlbumDao(DaoConfig config) {
        super(config);
    }
    
    public AlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Applied to the table and to both indexes, so a repeated call with true raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ALBUM' (" + //
                "'COVER_ITEM_ID' INTEGER," + // 0: coverItemId
                "'_id' INTEGER PRIMARY KEY ," + // 1: id
                "'ALBUM_ID' INTEGER NOT NULL ," + // 2: albumId
                "'MEMORABLES_COUNT' INTEGER NOT NULL ," + // 3: memorablesCount
                "'NAME' TEXT," + // 4: name
                "'STARTED_AT' INTEGER," + // 5: startedAt
                "'TYPE' TEXT," + // 6: type
                "'AUDIO_TRACK_ID' TEXT," + // 7: audioTrackId
                "'COVER_ITEM_CENTER_Y' REAL);");  // 8: coverItemCenterY
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_ALBUM_ID ON ALBUM" +
                " (ALBUM_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ALBUM_STARTED_AT ON ALBUM" +
                " (STARTED_AT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALBUM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Album entity) {
        // The statement is reused and null fields below skip their bind, so clearing makes those
        // slots go in as NULL instead of keeping a previous entity's values.
        stmt.clearBindings();
 
        Long coverItemId = entity.getCoverItemId();
        if (coverItemId != null) {
            stmt.bindLong(1, coverItemId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Both primitives are bound unconditionally to fill their NOT NULL columns.
        stmt.bindLong(3, entity.getAlbumId());
        stmt.bindLong(4, entity.getMemorablesCount());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        java.util.Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            // Only the millisecond value is stored; a Date whose getTime() is 1500 is written as
            // 1500 and read back as new Date(1500).
            stmt.bindLong(6, startedAt.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String audioTrackId = entity.getAudioTrackId();
        if (audioTrackId != null) {
            stmt.bindString(8, audioTrackId);
        }
 
        Float coverItemCenterY = entity.getCoverItemCenterY();
        if (coverItemCenterY != null) {
            // The Float widens to double for the REAL column and readEntity narrows it back with
            // getFloat, so a value such as 0.25f comes back unchanged.
            stmt.bindDouble(9, coverItemCenterY);
        }
    }

    @Override
    protected void attachEntity(Album entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset + 1 because _id is the table's second column; offset + 0 here would
        // return the cover item id instead.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Album readEntity(Cursor cursor, int offset) {
        // Argument order follows the Album constructor, which matches the column order with the
        // cover item id first.
        Album entity = new Album( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // coverItemId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // albumId
            cursor.getInt(offset + 3), // memorablesCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // startedAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audioTrackId
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8) // coverItemCenterY
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Album entity, int offset) {
        entity.setCoverItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // getLong and getInt on the NOT NULL columns need no null check.
        entity.setAlbumId(cursor.getLong(offset + 2));
        entity.setMemorablesCount(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioTrackId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCoverItemCenterY(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Album entity, long rowId) {
        // rowId from SQLite equals _id through the rowid alias, so the new key is copied back into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Album entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true reports that Album instances can be changed in place through their
        // setters, as the three-argument readEntity does.
        return true;
    }

}
