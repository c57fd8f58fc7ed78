/*
 * Maps Comment objects to the COMMENT table for the greenDAO base class, storing body text, author
 * and memorable ids and a creation time in milliseconds. Columns, property ordinals, bind
 * positions and cursor offsets share one six-column layout. attachEntity gives each entity the
 * session that its getUser, getMemorable, delete, update and refresh require. A cached query lists
 * one memorable's comments oldest first.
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
 * DAO for table "COMMENT".
*/
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long, so COMMENT_ID is NOT NULL; its index is not UNIQUE, so two rows may hold
         * the same value.
         */
        public final static Property CommentId = new Property(1, long.class, "commentId", false, "COMMENT_ID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        /**
         * USER_ID has no index, unlike MEMORABLE_ID, which the to-many query filters on.
         */
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
        public final static Property MemorableId = new Property(4, Long.class, "memorableId", false, "MEMORABLE_ID");
        public final static Property CreatedAt = new Property(5, java.util.Date.class, "createdAt", false, "CREATED_AT");
    };

    /**
     * Null when built with the one-argument constructor; comments attached then throw DaoException
     * on relation access and on delete, update and refresh.
     */
    private DaoSession daoSession;

    private Query<Comment> memorable_CommentsQuery;

    public CommentDao(DaoConfig config) {
        super(config);
    }
    
    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes bind positions 1 to 6 and cursor offsets 0 to 5 used below.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COMMENT_ID' INTEGER NOT NULL ," + // 1: commentId
                "'BODY' TEXT," + // 2: body
                "'USER_ID' INTEGER," + // 3: userId
                "'MEMORABLE_ID' INTEGER," + // 4: memorableId
                "'CREATED_AT' INTEGER);");  // 5: createdAt
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_COMMENT_ID ON COMMENT" +
                " (COMMENT_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_COMMENT_MEMORABLE_ID ON COMMENT" +
                " (MEMORABLE_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // Null fields skip their bind, so without clearing, a slot of the reused statement would
        // keep a previous comment's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCommentId());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
 
        Long memorableId = entity.getMemorableId();
        if (memorableId != null) {
            stmt.bindLong(5, memorableId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as epoch milliseconds, the value the CREATED_AT ordering in the query sorts
            // by.
            stmt.bindLong(6, createdAt.getTime());
        }
    }

    @Override
    protected void attachEntity(Comment entity) {
        super.attachEntity(entity);
        // Also makes the entity fetch and keep its own CommentDao for delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so offset + 0; offset shifts when these columns follow another
        // table's in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // commentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // memorableId
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The primitive commentId has no null check, matching the NOT NULL column.
        entity.setCommentId(cursor.getLong(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMemorableId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // SQLite's assigned rowid, equal to _id, becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Comment entity) {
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

    /** Internal query to resolve the "comments" to-many relationship of Memorable. */
    public List<Comment> _queryMemorable_Comments(Long memorableId) {
        synchronized (this) {
            // Checked and built under the DAO lock so the query is created once.
            if (memorable_CommentsQuery == null) {
                QueryBuilder<Comment> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 for the memorable id set on each call.
                queryBuilder.where(Properties.MemorableId.eq(null));
                // Oldest first by millisecond time; comments with NULL CREATED_AT come first, as
                // SQLite orders NULL lowest.
                queryBuilder.orderRaw("CREATED_AT ASC");
                memorable_CommentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting parameter 0 doesn't disturb
        // another thread's call.
        Query<Comment> query = memorable_CommentsQuery.forCurrentThread();
        query.setParameter(0, memorableId);
        return query.list();
    }

}
