/*
 * Maps FLIPBOOK_MEMORABLE rows to FlipbookMemorable objects through greenDAO's AbstractDao. Each
 * row holds two MEMORABLE references (FLIPBOOK_ID and MEMORABLE_ID), a nullable integer key and a
 * required FLIPBOOK_MEMORABLE_ID. Binding and cursor reads go by position, so the column order in
 * Properties, createTable, bindValues and readEntity must stay the same. Loaded entities receive
 * the DaoSession so they can resolve relations lazily. The "deep" methods run one LEFT JOIN query
 * that reads the row and both referenced Memorable rows from a single cursor, and both they and
 * entity attachment need the constructor that takes a DaoSession.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "FLIPBOOK_MEMORABLE".
*/
public class FlipbookMemorableDao extends AbstractDao<FlipbookMemorable, Long> {

    public static final String TABLENAME = "FLIPBOOK_MEMORABLE";

    /**
     * Properties of entity FlipbookMemorable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the position used both as the cursor offset in readEntity and,
         * plus one, as the bind index in bindValues; flipbookId is ordinal 0, so it is bound at 1
         * and read at offset + 0.
         */
        public final static Property FlipbookId = new Property(0, Long.class, "flipbookId", false, "FLIPBOOK_ID");
        public final static Property MemorableId = new Property(1, Long.class, "memorableId", false, "MEMORABLE_ID");
        /**
         * The only property marked as primary key; readKey, getKey and updateKeyAfterInsert all
         * work on this "_id" column.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        /**
         * Primitive long, matching the NOT NULL column, so it is always bound and read without a
         * null check.
         */
        public final static Property FlipbookMemorableId = new Property(3, long.class, "flipbookMemorableId", false, "FLIPBOOK_MEMORABLE_ID");
    };

    /**
     * Stays null when the single-argument constructor was used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by _queryMemorable_FlipbookMemorables and reused afterwards.
     */
    private Query<FlipbookMemorable> memorable_FlipbookMemorablesQuery;

    public FlipbookMemorableDao(DaoConfig config) {
        super(config);
    }
    
    public FlipbookMemorableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on all three indexes, so a repeat call with
        // ifNotExists true does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the rowid, so inserting NULL into _id
        // makes it assign a key, which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'FLIPBOOK_MEMORABLE' (" + //
                "'FLIPBOOK_ID' INTEGER," + // 0: flipbookId
                "'MEMORABLE_ID' INTEGER," + // 1: memorableId
                "'_id' INTEGER PRIMARY KEY ," + // 2: id
                "'FLIPBOOK_MEMORABLE_ID' INTEGER NOT NULL );"); // 3: flipbookMemorableId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLIPBOOK_MEMORABLE_FLIPBOOK_ID ON FLIPBOOK_MEMORABLE" +
                " (FLIPBOOK_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLIPBOOK_MEMORABLE_MEMORABLE_ID ON FLIPBOOK_MEMORABLE" +
                " (MEMORABLE_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FLIPBOOK_MEMORABLE_FLIPBOOK_MEMORABLE_ID ON FLIPBOOK_MEMORABLE" +
                " (FLIPBOOK_MEMORABLE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLIPBOOK_MEMORABLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlipbookMemorable entity) {
        // The statement is reused across inserts, so old values must be cleared; a null field is
        // then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long flipbookId = entity.getFlipbookId();
        if (flipbookId != null) {
            stmt.bindLong(1, flipbookId);
        }
 
        Long memorableId = entity.getMemorableId();
        if (memorableId != null) {
            stmt.bindLong(2, memorableId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getFlipbookMemorableId());
    }

    @Override
    protected void attachEntity(FlipbookMemorable entity) {
        super.attachEntity(entity);
        // Gives each loaded entity the session it needs for its lazy relation getters.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 2 because "_id" is the third column, ordinal 2.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public FlipbookMemorable readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; nullable columns are checked with isNull first so that
        // NULL becomes null rather than a number.
        FlipbookMemorable entity = new FlipbookMemorable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // flipbookId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // memorableId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.getLong(offset + 3) // flipbookMemorableId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlipbookMemorable entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor-based readEntity.
        entity.setFlipbookId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemorableId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFlipbookMemorableId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FlipbookMemorable entity, long rowId) {
        // The row id equals the INTEGER PRIMARY KEY value, so the entity receives the key SQLite
        // assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlipbookMemorable entity) {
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
    
    /** Internal query to resolve the "flipbookMemorables" to-many relationship of Memorable. */
    public List<FlipbookMemorable> _queryMemorable_FlipbookMemorables(Long flipbookId) {
        // The lock only guards the lazy build, so two threads cannot both build and overwrite the
        // shared query.
        synchronized (this) {
            if (memorable_FlipbookMemorablesQuery == null) {
                QueryBuilder<FlipbookMemorable> queryBuilder = queryBuilder();
                // eq(null) is a placeholder; parameter 0 is replaced on every call before listing.
                queryBuilder.where(Properties.FlipbookId.eq(null));
                memorable_FlipbookMemorablesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setParameter on one thread
        // does not change another thread's parameter.
        Query<FlipbookMemorable> query = memorable_FlipbookMemorablesQuery.forCurrentThread();
        // The value filters FLIPBOOK_ID; Memorable.getFlipbookMemorables passes its own id, so the
        // result is the rows whose FLIPBOOK_ID points at that Memorable.
        query.setParameter(0, flipbookId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The result holds this table's four columns, then the MEMORABLE columns of T0, then
            // those of T1; loadCurrentDeep reads them in this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMemorableDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMemorableDao().getAllColumns());
            builder.append(" FROM FLIPBOOK_MEMORABLE T");
            // LEFT JOIN keeps the row when a reference is null or matches no MEMORABLE row; that
            // side's columns then come back NULL.
            builder.append(" LEFT JOIN MEMORABLE T0 ON T.'FLIPBOOK_ID'=T0.'_id'");
            builder.append(" LEFT JOIN MEMORABLE T1 ON T.'MEMORABLE_ID'=T1.'_id'");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FlipbookMemorable loadCurrentDeep(Cursor cursor, boolean lock) {
        FlipbookMemorable entity = loadCurrent(cursor, 0, lock);
        // Reading starts past this table's columns: with 4 columns here and N in MEMORABLE, T0
        // starts at offset 4 and T1 at 4 + N.
        int offset = getAllColumns().length;

        // The first joined block (T0, joined on FLIPBOOK_ID) becomes the flipbook reference.
        Memorable flipbook = loadCurrentOther(daoSession.getMemorableDao(), cursor, offset);
        entity.setFlipbook(flipbook);
        offset += daoSession.getMemorableDao().getAllColumns().length;

        Memorable memorable = loadCurrentOther(daoSession.getMemorableDao(), cursor, offset);
        entity.setMemorable(memorable);

        return entity;    
    }
    
    public FlipbookMemorable loadDeep(Long key) {
        // Requires exactly one primary-key column because only one value is bound below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text because rawQuery takes String arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load runs outside loadAllDeepFromCursor's
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    
    /** Reads all available rows from the given cursor and returns a list of new FlipbookMemorable objects. */
    public List<FlipbookMemorable> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<FlipbookMemorable> list = new ArrayList<FlipbookMemorable>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held for the whole loop, so each loadCurrentDeep call passes
                // lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<FlipbookMemorable> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FlipbookMemorable> queryDeep(String where, String... selectionArg) {
        // where is appended right after the deep SELECT, so it must start with "WHERE" and use the
        // T, T0 or T1 aliases, e.g. "WHERE T.FLIPBOOK_ID=?" with one selection argument; the
        // cursor is closed afterwards even on failure.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
