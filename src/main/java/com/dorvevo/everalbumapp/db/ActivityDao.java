/*
 * Maps Activity objects to the ACTIVITY table for greenDAO. createTable and dropTable manage the
 * schema. bindValues writes an entity into a statement, and the two readEntity methods rebuild one
 * from a cursor. Binding and reading both use each Properties ordinal as the column position, so
 * the schema, Properties, bindValues and readEntity must keep one column order. attachEntity hands
 * the DAO's session to each entity it tracks.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY".
*/
public class ActivityDao extends AbstractDao<Activity, Long> {

    /**
     * Must match the quoted table name used in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ActivityType = new Property(2, String.class, "activityType", false, "ACTIVITY_TYPE");
        public final static Property TrackableType = new Property(3, String.class, "trackableType", false, "TRACKABLE_TYPE");
        public final static Property ShareableType = new Property(4, String.class, "shareableType", false, "SHAREABLE_TYPE");
        public final static Property UserStringed = new Property(5, String.class, "userStringed", false, "USER_STRINGED");
        public final static Property AlbumStringed = new Property(6, String.class, "albumStringed", false, "ALBUM_STRINGED");
        public final static Property ShareStringed = new Property(7, String.class, "shareStringed", false, "SHARE_STRINGED");
        public final static Property ItemStringed = new Property(8, String.class, "itemStringed", false, "ITEM_STRINGED");
        public final static Property MetadataStringed = new Property(9, String.class, "metadataStringed", false, "METADATA_STRINGED");
        /**
         * A boolean property stored in an INTEGER column.
         */
        public final static Property Viewed = new Property(10, boolean.class, "viewed", false, "VIEWED");
        /**
         * A Date property stored as epoch milliseconds in an INTEGER column.
         */
        public final static Property CreatedAt = new Property(11, java.util.Date.class, "createdAt", false, "CREATED_AT");
    };

    /**
     * Stays null when built with the one-argument constructor, and attached entities then get a
     * null session.
     */
    private DaoSession daoSession;


    public ActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is applied to the table and to both indexes, so a repeated call with
        // true leaves an existing database unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY it aliases the SQLite rowid, so an insert with id
        // left unbound gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "'ACTIVITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ACTIVITY_ID' INTEGER NOT NULL ," + // 1: activityId
                "'ACTIVITY_TYPE' TEXT," + // 2: activityType
                "'TRACKABLE_TYPE' TEXT," + // 3: trackableType
                "'SHAREABLE_TYPE' TEXT," + // 4: shareableType
                "'USER_STRINGED' TEXT," + // 5: userStringed
                "'ALBUM_STRINGED' TEXT," + // 6: albumStringed
                "'SHARE_STRINGED' TEXT," + // 7: shareStringed
                "'ITEM_STRINGED' TEXT," + // 8: itemStringed
                "'METADATA_STRINGED' TEXT," + // 9: metadataStringed
                "'VIEWED' INTEGER NOT NULL ," + // 10: viewed
                "'CREATED_AT' INTEGER);");  // 11: createdAt
        // The indexes on ACTIVITY_ID and CREATED_AT serve queries that filter or sort on those
        // columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTIVITY_ACTIVITY_ID ON ACTIVITY" +
                " (ACTIVITY_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ACTIVITY_CREATED_AT ON ACTIVITY" +
                " (CREATED_AT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also drops its two indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ACTIVITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Activity entity) {
        // Clearing first means a field skipped for being null becomes NULL rather than keeping a
        // value bound for an earlier entity on the same reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions are 1-based, so each property is bound at its ordinal plus
            // one. For example, id (ordinal 0) goes to 1 and createdAt (ordinal 11) goes to 12.
            stmt.bindLong(1, id);
        }
        // Always bound because the column is NOT NULL and the field is primitive.
        stmt.bindLong(2, entity.getActivityId());
 
        String activityType = entity.getActivityType();
        if (activityType != null) {
            stmt.bindString(3, activityType);
        }
 
        String trackableType = entity.getTrackableType();
        if (trackableType != null) {
            stmt.bindString(4, trackableType);
        }
 
        String shareableType = entity.getShareableType();
        if (shareableType != null) {
            stmt.bindString(5, shareableType);
        }
 
        String userStringed = entity.getUserStringed();
        if (userStringed != null) {
            stmt.bindString(6, userStringed);
        }
 
        String albumStringed = entity.getAlbumStringed();
        if (albumStringed != null) {
            stmt.bindString(7, albumStringed);
        }
 
        String shareStringed = entity.getShareStringed();
        if (shareStringed != null) {
            stmt.bindString(8, shareStringed);
        }
 
        String itemStringed = entity.getItemStringed();
        if (itemStringed != null) {
            stmt.bindString(9, itemStringed);
        }
 
        String metadataStringed = entity.getMetadataStringed();
        if (metadataStringed != null) {
            stmt.bindString(10, metadataStringed);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(11, entity.getViewed() ? 1l: 0l);
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(12, createdAt.getTime());
        }
    }

    @Override
    protected void attachEntity(Activity entity) {
        // The superclass runs first, then the entity gets the session that delete, update and
        // refresh need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and each field is read at
        // offset plus its ordinal. For example, with offset 3, viewed is read from column 13.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // activityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trackableType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shareableType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userStringed
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // albumStringed
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shareStringed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemStringed
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // metadataStringed
            cursor.getShort(offset + 10) != 0, // viewed
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getLong(offset + 1));
        entity.setActivityType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrackableType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShareableType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserStringed(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbumStringed(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShareStringed(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setItemStringed(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMetadataStringed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setViewed(cursor.getShort(offset + 10) != 0);
        // The stored milliseconds become a Date. NULL stays null.
        entity.setCreatedAt(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Activity entity, long rowId) {
        // Copying the new row id into the entity lets later update, delete and refresh calls find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Activity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the entity be updated and refreshed in place.
        return true;
    }

}
