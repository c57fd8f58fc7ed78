/*
 * Maps Memorable entities to rows of the MEMORABLE SQLite table for greenDAO, and adds "deep"
 * loads that also fill each entity's flipbook memorable, which is another row of the same table.
 * Writes go through bindValues, which fills a prepared statement from the entity's getters. Reads
 * go through the two readEntity overloads, which turn cursor columns back into an entity. Property
 * ordinals, createTable column order, bind indices and cursor offsets must agree: ordinal n is
 * bind index n+1 and cursor column offset+n. The deep queries left-join MEMORABLE to itself and
 * depend on the DaoSession given at construction.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * DAO for table "MEMORABLE".
*/
public class MemorableDao extends AbstractDao<Memorable, Long> {

    /**
     * The same name is also written literally into the SQL strings below, so a rename must change
     * those strings too.
     */
    public static final String TABLENAME = "MEMORABLE";

    /**
     * Properties of entity Memorable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which bindValues uses as ordinal + 1 and readEntity
         * uses as offset + ordinal. The fourth argument marks the primary key.
         */
        public final static Property FlipbookMemorableId = new Property(0, Long.class, "flipbookMemorableId", false, "FLIPBOOK_MEMORABLE_ID");
        public final static Property CapturedAt = new Property(1, Date.class, "capturedAt", false, "CAPTURED_AT");
        /**
         * This is the only primary-key property, stored in the "_id" column. It sits at ordinal 2,
         * not 0, so readKey reads column offset + 2.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        /**
         * Because the type is a primitive, the column is NOT NULL and bindValues always binds it.
         * The same holds for every primitive-typed property here, while object-typed ones (Long,
         * Date, Float, Short, String) map to nullable columns.
         */
        public final static Property MemorableId = new Property(3, long.class, "memorableId", false, "MEMORABLE_ID");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property UpdatedAt = new Property(5, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property MemorableType = new Property(6, short.class, "memorableType", false, "MEMORABLE_TYPE");
        public final static Property AspectRatio = new Property(7, float.class, "aspectRatio", false, "ASPECT_RATIO");
        public final static Property HasActiveAsset = new Property(8, boolean.class, "hasActiveAsset", false, "HAS_ACTIVE_ASSET");
        public final static Property HasOriginalAsset = new Property(9, boolean.class, "hasOriginalAsset", false, "HAS_ORIGINAL_ASSET");
        public final static Property Latitude = new Property(10, Float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(11, Float.class, "longitude", false, "LONGITUDE");
        public final static Property LocalAssetURL = new Property(12, String.class, "localAssetURL", false, "LOCAL_ASSET_URL");
        public final static Property LocalEditedAssetURL = new Property(13, String.class, "localEditedAssetURL", false, "LOCAL_EDITED_ASSET_URL");
        public final static Property HasEdits = new Property(14, boolean.class, "hasEdits", false, "HAS_EDITS");
        /**
         * Status is a boxed Short, unlike the primitive short counts, so an absent status is
         * stored as NULL rather than 0.
         */
        public final static Property Status = new Property(15, Short.class, "status", false, "STATUS");
        public final static Property MaxAssetWidth = new Property(16, int.class, "maxAssetWidth", false, "MAX_ASSET_WIDTH");
        public final static Property OriginalAssetMD5 = new Property(17, String.class, "originalAssetMD5", false, "ORIGINAL_ASSET_MD5");
        public final static Property QuickHash = new Property(18, String.class, "quickHash", false, "QUICK_HASH");
        public final static Property CommentsCount = new Property(19, short.class, "commentsCount", false, "COMMENTS_COUNT");
        public final static Property FavoritesCount = new Property(20, short.class, "favoritesCount", false, "FAVORITES_COUNT");
    };

    /**
     * Attaches loaded entities to this session and reaches the MemorableDao that reads the joined
     * flipbook row. It stays null when the single-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Holds the deep SELECT prefix, built once by getSelectDeep and reused by loadDeep and
     * queryDeep.
     */
    private String selectDeep;

    public MemorableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity and the deep loads can reach it.
     */
    public MemorableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The guard applies to the table and to every index, so calling with true on an existing
        // schema creates nothing and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullability mirrors Properties: NOT NULL exactly for the primitive-typed properties.
        // "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid. Dates are stored as
        // INTEGER epoch milliseconds, booleans as INTEGER 0/1 and floats as REAL.
        db.execSQL("CREATE TABLE " + constraint + "'MEMORABLE' (" + //
                "'FLIPBOOK_MEMORABLE_ID' INTEGER," + // 0: flipbookMemorableId
                "'CAPTURED_AT' INTEGER," + // 1: capturedAt
                "'_id' INTEGER PRIMARY KEY ," + // 2: id
                "'MEMORABLE_ID' INTEGER NOT NULL ," + // 3: memorableId
                "'USER_ID' INTEGER," + // 4: userId
                "'UPDATED_AT' INTEGER," + // 5: updatedAt
                "'MEMORABLE_TYPE' INTEGER NOT NULL ," + // 6: memorableType
                "'ASPECT_RATIO' REAL NOT NULL ," + // 7: aspectRatio
                "'HAS_ACTIVE_ASSET' INTEGER NOT NULL ," + // 8: hasActiveAsset
                "'HAS_ORIGINAL_ASSET' INTEGER NOT NULL ," + // 9: hasOriginalAsset
                "'LATITUDE' REAL," + // 10: latitude
                "'LONGITUDE' REAL," + // 11: longitude
                "'LOCAL_ASSET_URL' TEXT," + // 12: localAssetURL
                "'LOCAL_EDITED_ASSET_URL' TEXT," + // 13: localEditedAssetURL
                "'HAS_EDITS' INTEGER NOT NULL ," + // 14: hasEdits
                "'STATUS' INTEGER," + // 15: status
                "'MAX_ASSET_WIDTH' INTEGER NOT NULL ," + // 16: maxAssetWidth
                "'ORIGINAL_ASSET_MD5' TEXT," + // 17: originalAssetMD5
                "'QUICK_HASH' TEXT," + // 18: quickHash
                "'COMMENTS_COUNT' INTEGER NOT NULL ," + // 19: commentsCount
                "'FAVORITES_COUNT' INTEGER NOT NULL );"); // 20: favoritesCount
        // This is the first of ten single-column indexes, each created under the same IF NOT
        // EXISTS choice as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_CAPTURED_AT ON MEMORABLE" +
                " (CAPTURED_AT);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_MEMORABLE_ID ON MEMORABLE" +
                " (MEMORABLE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_USER_ID ON MEMORABLE" +
                " (USER_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_MEMORABLE_TYPE ON MEMORABLE" +
                " (MEMORABLE_TYPE);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_HAS_ACTIVE_ASSET ON MEMORABLE" +
                " (HAS_ACTIVE_ASSET);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_HAS_ORIGINAL_ASSET ON MEMORABLE" +
                " (HAS_ORIGINAL_ASSET);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_LOCAL_ASSET_URL ON MEMORABLE" +
                " (LOCAL_ASSET_URL);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_LOCAL_EDITED_ASSET_URL ON MEMORABLE" +
                " (LOCAL_EDITED_ASSET_URL);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_ORIGINAL_ASSET_MD5 ON MEMORABLE" +
                " (ORIGINAL_ASSET_MD5);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORABLE_QUICK_HASH ON MEMORABLE" +
                " (QUICK_HASH);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEMORABLE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Memorable entity) {
        // The statement is reused from one entity to the next, so bindings are cleared first. Any
        // nullable field skipped below then binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long flipbookMemorableId = entity.getFlipbookMemorableId();
        // Nullable values are bound only when present. Each parameter index is the ordinal plus
        // one; for example, flipbookMemorableId (ordinal 0) goes to parameter 1.
        if (flipbookMemorableId != null) {
            stmt.bindLong(1, flipbookMemorableId);
        }
 
        Date capturedAt = entity.getCapturedAt();
        if (capturedAt != null) {
            // Dates are written as milliseconds since the epoch, and readEntity rebuilds them with
            // new Date(long).
            stmt.bindLong(2, capturedAt.getTime());
        }
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves "_id" NULL, so SQLite assigns the next rowid on insert.
            stmt.bindLong(3, id);
        }
        // Primitive values are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getMemorableId());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(6, updatedAt.getTime());
        }
        stmt.bindLong(7, entity.getMemorableType());
        // The float is widened to double for binding, and readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(8, entity.getAspectRatio());
        // Booleans are written as 1 or 0, and readEntity treats any nonzero value as true.
        stmt.bindLong(9, entity.getHasActiveAsset() ? 1l: 0l);
        stmt.bindLong(10, entity.getHasOriginalAsset() ? 1l: 0l);
 
        Float latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(11, latitude);
        }
 
        Float longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        String localAssetURL = entity.getLocalAssetURL();
        if (localAssetURL != null) {
            stmt.bindString(13, localAssetURL);
        }
 
        String localEditedAssetURL = entity.getLocalEditedAssetURL();
        if (localEditedAssetURL != null) {
            stmt.bindString(14, localEditedAssetURL);
        }
        stmt.bindLong(15, entity.getHasEdits() ? 1l: 0l);
 
        Short status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
        stmt.bindLong(17, entity.getMaxAssetWidth());
 
        String originalAssetMD5 = entity.getOriginalAssetMD5();
        if (originalAssetMD5 != null) {
            stmt.bindString(18, originalAssetMD5);
        }
 
        String quickHash = entity.getQuickHash();
        if (quickHash != null) {
            stmt.bindString(19, quickHash);
        }
        stmt.bindLong(20, entity.getCommentsCount());
        // Parameter 21 is the last of the 21 columns. A new column must be added at the same
        // position here, in Properties, in createTable and in both readEntity methods.
        stmt.bindLong(21, entity.getFavoritesCount());
    }

    @Override
    protected void attachEntity(Memorable entity) {
        super.attachEntity(entity);
        // Hands this DAO's session to the entity after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. A NULL "_id" yields a
        // null key.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Memorable readEntity(Cursor cursor, int offset) {
        // The arguments follow the column ordinals 0 to 20. Nullable columns go through isNull
        // first so that SQL NULL becomes Java null, while NOT NULL columns are read directly.
        Memorable entity = new Memorable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // flipbookMemorableId
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // capturedAt
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.getLong(offset + 3), // memorableId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // updatedAt
            cursor.getShort(offset + 6), // memorableType
            cursor.getFloat(offset + 7), // aspectRatio
            cursor.getShort(offset + 8) != 0, // hasActiveAsset
            cursor.getShort(offset + 9) != 0, // hasOriginalAsset
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localAssetURL
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localEditedAssetURL
            cursor.getShort(offset + 14) != 0, // hasEdits
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15), // status
            cursor.getInt(offset + 16), // maxAssetWidth
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // originalAssetMD5
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // quickHash
            cursor.getShort(offset + 19), // commentsCount
            cursor.getShort(offset + 20) // favoritesCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Memorable entity, int offset) {
        // Refills an existing entity in place with the same offsets and null rules as the overload
        // above. Both must change together when columns change.
        entity.setFlipbookMemorableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCapturedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMemorableId(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUpdatedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setMemorableType(cursor.getShort(offset + 6));
        entity.setAspectRatio(cursor.getFloat(offset + 7));
        entity.setHasActiveAsset(cursor.getShort(offset + 8) != 0);
        entity.setHasOriginalAsset(cursor.getShort(offset + 9) != 0);
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setLocalAssetURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalEditedAssetURL(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHasEdits(cursor.getShort(offset + 14) != 0);
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15));
        entity.setMaxAssetWidth(cursor.getInt(offset + 16));
        entity.setOriginalAssetMD5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setQuickHash(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommentsCount(cursor.getShort(offset + 19));
        entity.setFavoritesCount(cursor.getShort(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Memorable entity, long rowId) {
        // Because "_id" is INTEGER PRIMARY KEY, the rowid returned by the insert is the key value.
        // Storing it on the entity ties the object to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Memorable entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update operations on this entity type.
        return true;
    }
    
    protected String getSelectDeep() {
        // The SQL never varies, so it is built on first use and then cached.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T's columns come first and T0's follow, so loadCurrentDeep finds T at columns 0..20
            // and T0 from column 21 on.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The joined table is MEMORABLE again, so its column list comes from the session's
            // MemorableDao.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMemorableDao().getAllColumns());
            builder.append(" FROM MEMORABLE T");
            // The LEFT JOIN keeps rows whose FLIPBOOK_MEMORABLE_ID is NULL or matches nothing; in
            // those rows every T0 column is NULL.
            builder.append(" LEFT JOIN MEMORABLE T0 ON T.'FLIPBOOK_MEMORABLE_ID'=T0.'_id'");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
       
    protected Memorable loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the main entity from columns 0..20, taking the identity-scope lock itself only
        // when lock is true.
        Memorable entity = loadCurrent(cursor, 0, lock);
        // The offset equals the column count, 21, which is the index of the first T0 column.
        int offset = getAllColumns().length;

        // Builds the joined row through the session's MemorableDao, the same way any Memorable is
        // read.
        Memorable flipbookMemorable = loadCurrentOther(daoSession.getMemorableDao(), cursor, offset);
        entity.setFlipbookMemorable(flipbookMemorable);

        return entity;    
    }

    public Memorable loadDeep(Long key) {
        // A deep load by key needs exactly one primary-key column, here "_id".
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder on T's primary-key column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a selection argument rather than written into the SQL.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row (count 2, say) throws. Since both sides
            // match on the unique "_id", at most one row is expected.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load does not already hold the identity-scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Memorable objects. */
    public List<Memorable> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Memorable> list = new ArrayList<Memorable>(count);
        
        // An empty cursor returns an empty list without touching the identity scope. This method
        // never closes the cursor; the caller owns it.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and sized to the row count, which is
            // why each row is read with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failure partway through from leaving the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Does the same as loadAllDeepFromCursor but also closes the cursor, even when reading fails.
     */
    protected List<Memorable> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Memorable> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep prefix, so it must begin with a clause
        // such as WHERE and qualify columns with T or T0, as in queryDeep("WHERE T.USER_ID=?",
        // "5"). Unqualified names are ambiguous because both aliases have the same columns.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
