/*
 * Maps StoryMemorables entities to rows of the STORY_MEMORABLES table, which links a story to its
 * memorables with a position, for the greenDAO framework. createTable and dropTable manage the
 * schema. AbstractDao calls bindValues to write an entity into an insert or update statement and
 * calls readEntity to build one from a cursor row. _queryStory_Memorables loads one story's links
 * ordered by position. That query is built once and shared, and each thread gets its own copy to
 * set the story id on.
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
 * DAO for table "STORY_MEMORABLES".
*/
public class StoryMemorablesDao extends AbstractDao<StoryMemorables, Long> {

    public static final String TABLENAME = "STORY_MEMORABLES";

    /**
     * Properties of entity StoryMemorables.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable and the cursor offsets in
         * readEntity, and plus one they give the bind indexes in bindValues, so a change to one
         * has to be made in all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoryId = new Property(1, Long.class, "storyId", false, "STORY_ID");
        public final static Property MemorableId = new Property(2, Long.class, "memorableId", false, "MEMORABLE_ID");
        /**
         * Position is a Date in the entity but is stored in an INTEGER column as epoch
         * milliseconds.
         */
        public final static Property Position = new Property(3, java.util.Date.class, "position", false, "POSITION");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryStory_Memorables and reused afterwards.
     */
    private Query<StoryMemorables> story_MemorablesQuery;

    /**
     * With this constructor daoSession stays null, so attachEntity hands a null session to each
     * entity.
     */
    public StoryMemorablesDao(DaoConfig config) {
        super(config);
    }
    
    public StoryMemorablesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so a repeated call with
        // ifNotExists true skips all three.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STORY_MEMORABLES' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORY_ID' INTEGER," + // 1: storyId
                "'MEMORABLE_ID' INTEGER," + // 2: memorableId
                "'POSITION' INTEGER);");  // 3: position
        // Backs the STORY_ID filter of _queryStory_Memorables.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STORY_MEMORABLES_STORY_ID ON STORY_MEMORABLES" +
                " (STORY_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STORY_MEMORABLES_MEMORABLE_ID ON STORY_MEMORABLES" +
                " (MEMORABLE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORY_MEMORABLES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StoryMemorables entity) {
        // The statement is reused from call to call, so the old bindings are cleared first. A null
        // field is then skipped and stays NULL instead of carrying over the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindLong(2, storyId);
        }
 
        Long memorableId = entity.getMemorableId();
        if (memorableId != null) {
            stmt.bindLong(3, memorableId);
        }
 
        java.util.Date position = entity.getPosition();
        if (position != null) {
            // A Date of 1500 ms past the epoch is stored as 1500 and read back as new Date(1500).
            stmt.bindLong(4, position.getTime());
        }
    }

    @Override
    protected void attachEntity(StoryMemorables entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for its own relation and active-record calls.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StoryMemorables readEntity(Cursor cursor, int offset) {
        // Column i of the row is read at offset + i, with the offset set by the caller when the
        // entity's columns are not first in the cursor.
        StoryMemorables entity = new StoryMemorables( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // storyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // memorableId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // position
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryMemorables entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMemorableId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StoryMemorables entity, long rowId) {
        // With a null id, SQLite assigns the rowid for the INTEGER PRIMARY KEY column, and it is
        // copied back into the entity here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StoryMemorables entity) {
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

    /** Internal query to resolve the "memorables" to-many relationship of Story. */
    public List<StoryMemorables> _queryStory_Memorables(Long storyId) {
        // Locking keeps two threads from building the shared query at the same time.
        synchronized (this) {
            if (story_MemorablesQuery == null) {
                QueryBuilder<StoryMemorables> queryBuilder = queryBuilder();
                // null only reserves parameter 0, which is set to the real story id on each call.
                queryBuilder.where(Properties.StoryId.eq(null));
                queryBuilder.orderRaw("POSITION ASC");
                story_MemorablesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setParameter on one thread cannot change a query that
        // is running on another.
        Query<StoryMemorables> query = story_MemorablesQuery.forCurrentThread();
        query.setParameter(0, storyId);
        return query.list();
    }

}
